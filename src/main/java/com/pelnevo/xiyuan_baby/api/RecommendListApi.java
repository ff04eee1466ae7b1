/*
 * Pages through a user's recommendations as a BaseApi typed to List of RecommendBean. The
 * constructor stores the user, baby, type, status, page number and a refresh flag. getObservable
 * turns the flag into the requested page size.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.RecommendBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class RecommendListApi extends BaseApi<List<RecommendBean>> {
    private String userId;
    private String babyId;
    private String type;
    private String status;
    private int pageNo;
    private boolean isRefresh;

    public RecommendListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String userId, String babyId, String type, String status, int pageNo, boolean isRefresh) {
        super(onNextListener, rxAppCompatActivity);
        this.userId = userId;
        this.babyId = babyId;
        this.type = type;
        this.status = status;
        this.pageNo = pageNo;
        this.isRefresh = isRefresh;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Page size is 20 when isRefresh is true and 3 otherwise, so pageNo 1 with the flag off
        // asks for only 3 items. Status is passed last, after the page size, unlike its place in
        // the constructor.
        return httpService.getRecommendList(userId, babyId, type, pageNo, isRefresh ? 20 : 3, status);
    }
}
