/*
 * Wraps the current-membership lookup for one user id in a BaseApi. The user id is stored at
 * construction and sent when HttpManager asks for the observable.
 */
package com.pelnevo.xiyuan_account.api.vip;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import com.pelnevo.xiyuan_account.bean.VipBean;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Requests the user's current membership; null means none.
 */
public class VipDetailApi extends BaseApi<VipBean> {
    private String userId;

    public VipDetailApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId) {
        super(listener, appCompatActivity);
        this.userId = userId;
    }

    /**
     * Sends only the stored user id; a null id is passed on unchecked.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getVipInfo(userId);
    }
}
