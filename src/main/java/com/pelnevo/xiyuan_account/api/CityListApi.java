/*
 * Wraps one request for the list of cities under a given parent id. The caller supplies a result
 * listener and a lifecycle-aware activity. The BaseApi machinery then calls getObservable with a
 * Retrofit instance to obtain the request, using the parent id fixed at construction.
 */
package com.pelnevo.xiyuan_account.api;

import com.pelnevo.common.bean.CityBean;
import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class CityListApi extends BaseApi<List<CityBean>> {

    private String parentId;

    public CityListApi(HttpOnNextListener listener,
                       RxAppCompatActivity appCompatActivity,
                       String parentId) {
        super(listener, appCompatActivity);
        this.parentId = parentId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService retrofitService = retrofit.create(HttpService.class);
        return retrofitService.getCityList(parentId);
    }

}
