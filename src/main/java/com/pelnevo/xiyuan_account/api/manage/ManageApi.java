/*
 * Loads the list of baby records for one user by passing the stored userId to
 * HttpService.getBabyManageList; the declared result type is List<BabyBean>.
 */
package com.pelnevo.xiyuan_account.api.manage;

import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class ManageApi extends BaseApi<List<BabyBean>> {

    private String userId;

    public ManageApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId) {
        super(listener, appCompatActivity);
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getBabyManageList(userId);
    }
}
