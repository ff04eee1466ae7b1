/*
 * Carries a phone and password into HttpService.login. LoginActivity passes the phone trimmed and
 * the password as typed, and hands the returned UserBean to LoginActivity.toNext.
 */
package com.pelnevo.xiyuan_login.api;

import com.pelnevo.common.bean.UserBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LoginApi extends BaseApi<UserBean> {
    private String phone;
    private String password;

    public LoginApi(HttpOnNextListener listener, RxAppCompatActivity context, String phone, String password) {
        super(listener, context);
        this.phone = phone;
        this.password = password;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).login(phone, password);
    }
}
