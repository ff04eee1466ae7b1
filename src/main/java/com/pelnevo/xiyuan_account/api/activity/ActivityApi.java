/*
 * Builds the request for one page of a user's activity list. The constructor stores the user id
 * and page number, and getObservable later turns them into a call on the HttpService Retrofit
 * interface.
 */
package com.pelnevo.xiyuan_account.api.activity;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.xiyuan_account.bean.ActivityBean;
import com.pelnevo.xiyuan_account.bean.base.BaseData;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ActivityApi extends BaseApi<BaseData<ActivityBean>> {

    private String userId;
    private int pageNo;

    public ActivityApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId, int pageNo) {
        super(listener, appCompatActivity);
        this.userId = userId;
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The third argument is a fixed 20 on every page request; only pageNo changes from page to
        // page.
        return httpService.getActivityList(userId, pageNo, 20);
    }
}
