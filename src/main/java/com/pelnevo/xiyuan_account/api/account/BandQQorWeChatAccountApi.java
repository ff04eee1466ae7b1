/*
 * Sends a request that binds a third-party account, identified by who and unionid, to the given
 * user, and expects a BaseBean back. The constructor stores the three strings, which are passed on
 * when BaseApi calls getObservable with a Retrofit instance.
 */
package com.pelnevo.xiyuan_account.api.account;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class BandQQorWeChatAccountApi extends BaseApi<BaseBean> {

    private String who;

    private String userId;

    private String unionid;

    /**
     * The constructor takes userId before who, but the service call takes who, unionid, then
     * userId. All three are Strings, so a swap at either place would still compile.
     */
    public BandQQorWeChatAccountApi(HttpOnNextListener listener,
                                    RxAppCompatActivity appCompatActivity,
                                    String userId,
                                    String who,
                                    String unionid) {
        super(listener, appCompatActivity);
        this.who = who;
        this.userId = userId;
        this.unionid = unionid;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService retrofitService = retrofit.create(HttpService.class);
        return retrofitService.bandQQorWechatAccount(who, unionid, userId);
    }

}
