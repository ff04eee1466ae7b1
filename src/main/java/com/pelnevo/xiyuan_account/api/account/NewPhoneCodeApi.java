/*
 * Requests an SMS code for a given mobile number and expects a BaseBean back. The number is stored
 * by the constructor and passed to HttpService.getCode when BaseApi calls getObservable. The
 * request carries only the number, not a user id.
 */
package com.pelnevo.xiyuan_account.api.account;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class NewPhoneCodeApi extends BaseApi<BaseBean> {

    private String mobile;

    public NewPhoneCodeApi(HttpOnNextListener listener,
                           RxAppCompatActivity appCompatActivity,
                           String mobile) {
        super(listener, appCompatActivity);
        this.mobile = mobile;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService retrofitService = retrofit.create(HttpService.class);
        return retrofitService.getCode(mobile);
    }

}
