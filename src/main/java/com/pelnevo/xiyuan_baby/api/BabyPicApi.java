/*
 * Requests a picture for one baby's state as a BaseApi typed to String. The baby id given to the
 * constructor is the only request parameter.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class BabyPicApi extends BaseApi<String> {
    private String babyId;

    public BabyPicApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String babyId) {
        super(onNextListener, rxAppCompatActivity);
        this.babyId = babyId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Passes the stored baby id straight to getBabyStatePic.
        return httpService.getBabyStatePic(babyId);
    }
}
