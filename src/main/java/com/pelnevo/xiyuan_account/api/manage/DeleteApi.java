/*
 * Removes one baby record. babyId and userId are stored at construction and sent, babyId first, to
 * HttpService.deleteBabyInfo when getObservable runs.
 */
package com.pelnevo.xiyuan_account.api.manage;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class DeleteApi extends BaseApi<BaseBean> {
    private String babyId;
    private String userId;

    public DeleteApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String babyId, String userId) {
        super(listener, appCompatActivity);
        this.babyId = babyId;
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Both ids are Strings, so swapping them would still compile; the order must match the
        // parameters of deleteBabyInfo.
        return httpService.deleteBabyInfo(babyId, userId);
    }
}
