/*
 * Requests one page of a user's lessons. userId and pageNo are fixed at construction, and
 * getObservable passes them to HttpService.getLessonsList with a constant 20 as the third
 * argument.
 */
package com.pelnevo.xiyuan_account.api.lessons;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.xiyuan_account.bean.LessonsBean;
import com.pelnevo.xiyuan_account.bean.base.BaseData;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LessonsApi extends BaseApi<BaseData<LessonsBean>> {
    private String userId;
    private int pageNo;

    public LessonsApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId, int pageNo) {
        super(listener, appCompatActivity);
        this.userId = userId;
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getLessonsList(userId, pageNo, 20);
    }
}
