/*
 * Submits a feedback entry. The constructor stores the user id, description, contact info and
 * picture URL, and getObservable forwards them to HttpService.saveFeedBack.
 */
package com.pelnevo.xiyuan_account.api.feedback;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class FeedbackApi extends BaseApi<BaseBean> {
    private String userId;
    private String description;
    private String contactInfo;
    private String picUrl;

    public FeedbackApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId, String description, String contactInfo, String picUrl) {
        super(listener, appCompatActivity);
        this.userId = userId;
        this.description = description;
        this.contactInfo = contactInfo;
        this.picUrl = picUrl;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The service method takes userId last rather than first as the constructor does, so this
        // order must follow saveFeedBack's parameters. All four are Strings, so a swap would still
        // compile.
        return httpService.saveFeedBack(description, contactInfo, picUrl, userId);
    }
}
