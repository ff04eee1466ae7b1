/*
 * Updates the date on one baby record by sending the stored babyId and localDate strings to
 * HttpService.updateBabyDay; the declared result is a BabyBean.
 */
package com.pelnevo.xiyuan_account.api.manage;

import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UpdateDateApi extends BaseApi<BabyBean> {

    private String babyId;
    /**
     * The date is sent as the caller formatted it; this class does not parse or check it.
     */
    private String localDate;

    public UpdateDateApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String babyId, String localDate) {
        super(listener, appCompatActivity);
        this.babyId = babyId;
        this.localDate = localDate;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.updateBabyDay(babyId, localDate);
    }
}
