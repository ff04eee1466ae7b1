/*
 * Fetches a list of TrunkBean entries for a birthday as a BaseApi typed to that list. The birthday
 * string stored by the constructor is the only request parameter.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.TrunkBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class TrunkApi extends BaseApi<List<TrunkBean>> {
    private String birthDay;

    public TrunkApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String birthDay) {
        super(onNextListener, rxAppCompatActivity);
        this.birthDay = birthDay;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Passes the stored birthday straight to getTrunkInfo.
        return httpService.getTrunkInfo(birthDay);
    }
}
