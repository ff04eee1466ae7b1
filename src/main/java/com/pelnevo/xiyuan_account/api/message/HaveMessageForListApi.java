/*
 * Wraps the unread check for one message list. The constructor keeps a user id and a type string,
 * and getObservable passes both unchanged to HttpService.haveMessageForList through a proxy
 * created from the Retrofit it is given.
 */
package com.pelnevo.xiyuan_account.api.message;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class HaveMessageForListApi extends BaseApi<Integer> {
    private String userId;
    private String type;

    public HaveMessageForListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity,String userId,String type) {
        super(onNextListener, rxAppCompatActivity);
        this.userId = userId;
        this.type = type;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService server = retrofit.create(HttpService.class);
        // The user id goes first and the type second, matching the order of the interface method's
        // parameters.
        return server.haveMessageForList(userId,type);
    }
}
