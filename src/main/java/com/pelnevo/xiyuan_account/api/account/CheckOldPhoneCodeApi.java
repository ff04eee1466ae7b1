/*
 * Checks the SMS code for the user's current phone. The result is typed as a plain String rather
 * than a BaseBean. The user id and code are fixed at construction and passed in the same order to
 * HttpService.checkOldPhoneCode when BaseApi calls getObservable.
 */
package com.pelnevo.xiyuan_account.api.account;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckOldPhoneCodeApi extends BaseApi<String> {

    private String userId;

    private String sms;

    public CheckOldPhoneCodeApi(HttpOnNextListener listener,
                                RxAppCompatActivity appCompatActivity,
                                String userId,
                                String sms) {
        super(listener, appCompatActivity);
        this.userId = userId;
        this.sms = sms;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService retrofitService = retrofit.create(HttpService.class);
        return retrofitService.checkOldPhoneCode(userId, sms);
    }

}
