/*
 * Request for binding a phone to a third-party account. It keeps the phone, SMS code, provider id
 * and provider user id from construction, and getObservable turns them into HttpService.bindPhone,
 * which answers with a UserBean.
 */
package com.pelnevo.xiyuan_login.api;

import com.pelnevo.common.bean.UserBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class BindPhoneApi extends BaseApi<UserBean> {
    private String phone;
    private String code;
    private String providerId;
    private String providerUserId;

    public BindPhoneApi(HttpOnNextListener listener, RxAppCompatActivity context, String phone, String code, String providerId, String providerUserId) {
        super(listener, context);
        this.phone = phone;
        this.code = code;
        this.providerId = providerId;
        this.providerUserId = providerUserId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Creates a new service proxy from the given Retrofit on every call.
        return retrofit.create(HttpService.class).bindPhone(phone, code, providerId, providerUserId);
    }
}
