/*
 * Fetches a single Double for one user by passing the stored userId to HttpService.getMoney; the
 * Observable is returned without being subscribed here.
 */
package com.pelnevo.xiyuan_account.api.bill;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class MoneyApi extends BaseApi<Double> {
    private String userId;

    public MoneyApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId) {
        super(listener, appCompatActivity);
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // retrofit.create builds the service proxy again on each call, so this class caches
        // nothing.
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getMoney(userId);
    }
}
