/*
 * Builds the request for one page of a user's service list, typed as a list of ServiceBean. The
 * user id and page number come from the constructor. getObservable, called by BaseApi with a
 * Retrofit instance, creates the HttpService proxy and asks for that page.
 */
package com.pelnevo.xiyuan_account.api;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.xiyuan_account.bean.ServiceBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class ServiceApi extends BaseApi<List<ServiceBean>> {

    private String userId;

    private int pageNo;

    public ServiceApi(HttpOnNextListener listener,
                      RxAppCompatActivity appCompatActivity,
                      String userId,
                      int pageNo) {
        super(listener, appCompatActivity);
        this.userId = userId;
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService retrofitService = retrofit.create(HttpService.class);
        // Page size is fixed at 20 items per request; only pageNo varies between instances.
        return retrofitService.getServiceList(userId, pageNo, 20);
    }

}
