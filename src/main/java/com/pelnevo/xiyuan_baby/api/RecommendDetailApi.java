/*
 * Fetches one recommendation's detail as a BaseApi typed to a single RecommendBean. The item id
 * and user id from the constructor are both sent with the request.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.RecommendBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class RecommendDetailApi extends BaseApi<RecommendBean> {
    private String id;
    private String userId;

    public RecommendDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String id, String userId) {
        super(onNextListener, rxAppCompatActivity);
        this.id = id;
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The item id comes before the user id here, the reverse of most other requests in this
        // package.
        return httpService.getRecommendDetail(id, userId);
    }
}
