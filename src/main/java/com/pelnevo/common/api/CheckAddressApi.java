/*
 * Wraps one region lookup request for the shared request base class: the constructor stores a user
 * id and a name, and getObservable returns HttpService.checkRegion from a Retrofit-built proxy,
 * typed as CityBean.
 */
package com.pelnevo.common.api;

import com.pelnevo.common.bean.CityBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckAddressApi extends BaseApi<CityBean> {
    private String name;
    private String userId;
    public CheckAddressApi(HttpOnNextListener listener, RxAppCompatActivity context, String userId, String name) {
        super(listener, context);
        this.userId = userId;
        this.name = name;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Arguments go name first, the reverse of the constructor's order.
        return retrofit.create(HttpService.class).checkRegion(name,userId);
    }
}
