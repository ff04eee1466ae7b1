/*
 * Requests an SMS code for the user's current phone, keyed by user id alone, so this call sends no
 * phone number. The id is stored by the constructor and passed to HttpService.getOldPhoneCode when
 * BaseApi calls getObservable.
 */
package com.pelnevo.xiyuan_account.api.account;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class OldPhoneCodeApi extends BaseApi<BaseBean> {

    private String userId;

    public OldPhoneCodeApi(HttpOnNextListener listener,
                           RxAppCompatActivity appCompatActivity,
                           String userId) {
        super(listener, appCompatActivity);
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService retrofitService = retrofit.create(HttpService.class);
        return retrofitService.getOldPhoneCode(userId);
    }

}
