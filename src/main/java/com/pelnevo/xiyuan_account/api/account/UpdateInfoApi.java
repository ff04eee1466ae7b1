/*
 * Sends a UserBean to the update-info endpoint and expects a UserBean back. The bean given at
 * construction is held by reference and handed whole to HttpService.updateInfo when BaseApi calls
 * getObservable.
 */
package com.pelnevo.xiyuan_account.api.account;

import com.pelnevo.common.bean.UserBean;
import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UpdateInfoApi extends BaseApi<UserBean> {

    private UserBean userBean;

    public UpdateInfoApi(HttpOnNextListener listener,
                         RxAppCompatActivity appCompatActivity,
                         UserBean userBean) {
        super(listener, appCompatActivity);
        this.userBean = userBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService retrofitService = retrofit.create(HttpService.class);
        return retrofitService.updateInfo(userBean);
    }

}
