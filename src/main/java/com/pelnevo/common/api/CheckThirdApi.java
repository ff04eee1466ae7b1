/*
 * Wraps a third-party binding check as a request typed to BaseBean: it stores a provider id and
 * that provider's user id, then getObservable passes both, in that order, to
 * HttpService.checkThirdBind on a Retrofit-built proxy.
 */
package com.pelnevo.common.api;

import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckThirdApi extends BaseApi<BaseBean> {
    private String providerId;
    private String providerUserId;
    public CheckThirdApi(HttpOnNextListener listener, RxAppCompatActivity context, String providerId, String providerUserId) {
        super(listener, context);
        this.providerId = providerId;
        this.providerUserId = providerUserId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).checkThirdBind(providerId,providerUserId);
    }
}
