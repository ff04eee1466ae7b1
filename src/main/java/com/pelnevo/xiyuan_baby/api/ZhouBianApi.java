/*
 * Wraps the parameterless GET /recommend/content call of HttpService in the BaseApi request type.
 * A screen builds it with a result listener and its activity and hands it to a request runner. The
 * listener then receives a ZhouBianBean.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.ZhouBianBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ZhouBianApi extends BaseApi<ZhouBianBean> {

    public ZhouBianApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Retrofit builds a proxy that implements HttpService, and each call returns a new,
        // unsubscribed Observable with no query parameters.
        return retrofit.create(HttpService.class).getZhouBianInfo();
    }
}
