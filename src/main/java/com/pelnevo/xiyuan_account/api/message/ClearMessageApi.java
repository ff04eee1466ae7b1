/*
 * Wraps the single request that marks a user's unread messages as read. The constructor stores the
 * user id, and getObservable builds an HttpService proxy from the Retrofit it is given and returns
 * that service's clearMessage call for the id.
 */
package com.pelnevo.xiyuan_account.api.message;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ClearMessageApi extends BaseApi<String> {

    private String userId;

    public ClearMessageApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity,String userId) {
        super(onNextListener, rxAppCompatActivity);
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService server = retrofit.create(HttpService.class);
        return server.clearMessage(userId);
    }
}
