/*
 * Wraps the check for unread messages in a user's message center. The stored user id is passed to
 * HttpService.haveMessage, whose Integer payload matches the BaseApi<Integer> type parameter that
 * this class declares.
 */
package com.pelnevo.xiyuan_account.api.message;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class HaveMessageApi extends BaseApi<Integer> {

    private String userId;

    public HaveMessageApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity,String userId) {
        super(onNextListener, rxAppCompatActivity);
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService server = retrofit.create(HttpService.class);
        return server.haveMessage(userId);
    }
}
