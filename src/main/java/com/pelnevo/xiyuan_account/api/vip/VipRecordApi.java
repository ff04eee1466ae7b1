/*
 * Turns a UI tab code and a page number into a paged membership-record request. The tab code is
 * mapped to the server's source type once, in the constructor.
 */
package com.pelnevo.xiyuan_account.api.vip;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import com.pelnevo.xiyuan_account.bean.VipRecordBean;
import com.pelnevo.xiyuan_account.bean.base.BaseData;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Requests one page of the membership uses of one kind: tab 64 course (1), 65 service (2),
 * 66 activity (3), 67 question (4).
 */
public class VipRecordApi extends BaseApi<BaseData<VipRecordBean>> {
    private String userId;
    private int sourceType;
    private int pageNo;

    public VipRecordApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId, int tabCode, int pageNo) {
        super(listener, appCompatActivity);
        this.userId = userId;
        // Source type is the tab code minus 63; for example, tab 66 gives 3 (activity). Codes
        // outside 64 to 67 give values outside 1 to 4, and these are not checked.
        this.sourceType = tabCode - 63;
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The page size is fixed at 20, so page N covers records 20·N onward in whatever numbering
        // the server uses.
        return retrofit.create(HttpService.class).getVipRecordList(userId, pageNo, 20, sourceType);
    }
}
