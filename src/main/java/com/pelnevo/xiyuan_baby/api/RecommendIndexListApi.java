/*
 * Pages through recommendation lists for the index screen as a BaseApi typed to List of
 * RecommendBean. It takes a type and a page number, and the page size is fixed in getObservable.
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

public class RecommendIndexListApi extends BaseApi<List<RecommendBean>> {
    private String type;
    private int pageNo;

    public RecommendIndexListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String type, int pageNo) {
        super(onNextListener, rxAppCompatActivity);
        this.type = type;
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The page size is always 20. Page n therefore asks the service for the nth block of 20
        // items, however the service counts pages.
        return httpService.getIndexRecommendList(type, pageNo, 20);
    }
}
