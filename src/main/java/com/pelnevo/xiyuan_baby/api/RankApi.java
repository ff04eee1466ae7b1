/*
 * Fetches ranking data for one user as a BaseApi typed to RankBean. The user id from the
 * constructor is the sole request parameter.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.RankBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class RankApi extends BaseApi<RankBean> {
    private String userId;

    public RankApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String userId) {
        super(onNextListener, rxAppCompatActivity);
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Passes the stored user id straight to getRankInfo.
        return httpService.getRankInfo(userId);
    }
}
