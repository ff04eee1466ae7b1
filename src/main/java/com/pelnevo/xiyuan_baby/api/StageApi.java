/*
 * Fetches stage descriptions for a birthday as a BaseApi typed to List of StageBean. The birthday
 * string from the constructor is the only parameter.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.StageBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class StageApi extends BaseApi<List<StageBean>> {
    private String birthDay;

    public StageApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String birthDay) {
        super(onNextListener, rxAppCompatActivity);
        this.birthDay = birthDay;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Passes the stored birthday straight to getBabyDesc.
        return httpService.getBabyDesc(birthDay);
    }
}
