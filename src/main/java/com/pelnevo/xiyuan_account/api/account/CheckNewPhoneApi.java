/*
 * Sends a new phone number with its SMS code for the given user and expects a BaseBean back. The
 * values are stored at construction and handed to HttpService.checkNewPhone when BaseApi asks for
 * the observable.
 */
package com.pelnevo.xiyuan_account.api.account;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckNewPhoneApi extends BaseApi<BaseBean> {

    private String phone;

    private String smsCode;

    private String userId;

    /**
     * The constructor order is userId, phone, smsCode, while the service call uses phone, smsCode,
     * userId. All are Strings, so a mix-up compiles silently.
     */
    public CheckNewPhoneApi(HttpOnNextListener listener,
                            RxAppCompatActivity appCompatActivity,
                            String userId,
                            String phone,
                            String smsCode) {
        super(listener, appCompatActivity);
        this.phone = phone;
        this.smsCode = smsCode;
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService retrofitService = retrofit.create(HttpService.class);
        return retrofitService.checkNewPhone(phone, smsCode, userId);
    }

}
