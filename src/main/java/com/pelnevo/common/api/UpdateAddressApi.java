/*
 * Wraps a region update request typed as CityBean: the constructor keeps a user id, name and code,
 * and getObservable sends them to HttpService.updateRegion through a Retrofit-built proxy.
 */
package com.pelnevo.common.api;

import com.pelnevo.common.bean.CityBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UpdateAddressApi extends BaseApi<CityBean> {
    private String name;
    private String userId;
    private String code;

    public UpdateAddressApi(HttpOnNextListener listener, RxAppCompatActivity context, String userId, String name,String code) {
        super(listener, context);
        this.userId = userId;
        this.name = name;
        this.code = code;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The service takes name, code, then userId, not the constructor's order.
        return retrofit.create(HttpService.class).updateRegion(name,code,userId);
    }
}
