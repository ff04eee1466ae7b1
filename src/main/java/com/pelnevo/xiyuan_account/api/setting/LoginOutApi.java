/*
 * Wraps the logout request in a BaseApi so that HttpManager can run it. The reply is read as a
 * BaseBean, and the listener and activity pass straight to the base class.
 */
package com.pelnevo.xiyuan_account.api.setting;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import com.pelnevo.common.model.bean.BaseBean;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Ends the signed-in session on the server.
 */
public class LoginOutApi extends BaseApi<BaseBean> {

    public LoginOutApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    /**
     * Each call builds the service from the given Retrofit. The request sends no arguments from
     * this object.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).loginOut();
    }
}
