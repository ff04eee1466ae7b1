/*
 * Fetches a list of tabs for a baby date and status as a BaseApi typed to List of TabBean. It
 * returns the same type as TabIndexApi but calls getSliceOther instead of getSliceIndex.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.TabBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class RecommendTitleApi extends BaseApi<List<TabBean>> {
    private String babyDate;
    private String status;

    public RecommendTitleApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String babyDate, String status) {
        super(onNextListener, rxAppCompatActivity);
        this.babyDate = babyDate;
        this.status = status;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Both stored strings are sent as given, date first.
        return httpService.getSliceOther(babyDate, status);
    }
}
