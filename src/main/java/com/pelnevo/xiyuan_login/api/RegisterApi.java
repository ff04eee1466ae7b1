/*
 * Carries a phone, SMS code and password into HttpService.register. Its result type is BaseBean,
 * so a successful registration yields no UserBean or access token.
 */
package com.pelnevo.xiyuan_login.api;

import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class RegisterApi extends BaseApi<BaseBean> {
    private String phone;
    private String code;
    private String password;

    public RegisterApi(HttpOnNextListener listener, RxAppCompatActivity context, String phone, String code, String password) {
        super(listener, context);
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).register(phone, code, password);
    }
}
