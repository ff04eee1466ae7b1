/*
 * Fetches the detail of one message. The constructor stores the message record id, its type and
 * the user id, and getObservable passes them to HttpService.getMessageDetail, which yields a
 * single MessageBean.
 */
package com.pelnevo.xiyuan_account.api.message;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.xiyuan_account.bean.MessageBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class MessageDetailApi extends BaseApi<MessageBean> {
    private String remindUserInfoId;
    private String type;
    private String userId;

    public MessageDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity,
                            String remindUserInfoId, String type, String userId) {
        super(onNextListener, rxAppCompatActivity);
        this.remindUserInfoId = remindUserInfoId;
        this.type = type;
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService server = retrofit.create(HttpService.class);
        // The record id must come first and the user id last, as getMessageDetail declares them.
        // All three are plain strings, so swapping them would still compile.
        return server.getMessageDetail(remindUserInfoId,type,userId);
    }
}
