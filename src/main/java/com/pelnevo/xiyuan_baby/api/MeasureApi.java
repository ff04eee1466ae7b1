/*
 * Fetches measurement data for one baby as a BaseApi typed to MeasureBean. The only parameter is
 * the baby id stored by the constructor.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.MeasureBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class MeasureApi extends BaseApi<MeasureBean> {
    private String babyId;

    public MeasureApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String babyId) {
        super(onNextListener, rxAppCompatActivity);
        this.babyId = babyId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Passes the stored baby id straight to getBabyMeasure.
        return httpService.getBabyMeasure(babyId);
    }
}
