/*
 * Updates a baby record's status. babyId, a date string and a stage string are stored at
 * construction and passed to HttpService.updateBabyStatus, which is declared to yield a BabyBean.
 */
package com.pelnevo.xiyuan_account.api.manage;

import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UpDateBornApi extends BaseApi<BabyBean> {

    private String babyId;
    private String localDate;
    /**
     * Passed through as the caller's string; unlike the collect requests, this class maps no code
     * to a string.
     */
    private String trackStageEnum;

    public UpDateBornApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String babyId, String localDate, String trackStageEnum) {
        super(listener, appCompatActivity);
        this.babyId = babyId;
        this.localDate = localDate;
        this.trackStageEnum = trackStageEnum;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.updateBabyStatus(babyId, localDate, trackStageEnum);
    }

}
