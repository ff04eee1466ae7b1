/*
 * Requests one page of a user's bill list. The constructor keeps userId and pageNo, and
 * getObservable passes them to HttpService.getBillList when it is called with a Retrofit instance.
 */
package com.pelnevo.xiyuan_account.api.bill;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.xiyuan_account.bean.BillBean;
import com.pelnevo.xiyuan_account.bean.base.BaseData;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class BillApi extends BaseApi<BaseData<BillBean>> {

    private String userId;
    private int pageNo;

    public BillApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId, int pageNo) {
        super(listener, appCompatActivity);
        this.userId = userId;
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getBillList(userId, pageNo, 20);
    }
}
