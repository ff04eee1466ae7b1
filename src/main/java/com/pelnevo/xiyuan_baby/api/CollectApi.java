/*
 * Adds or removes one collection entry as a BaseApi typed to CollectBean. The constructor stores
 * the user, item id, type and a flag, and the flag picks which HttpService call getObservable
 * returns.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.CollectBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CollectApi extends BaseApi<CollectBean> {
    private String userId;
    private String collectionId;
    private String type;
    private boolean isCollect; // 是否收藏/取消

    public CollectApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String userId, String collectionId, String type, boolean isCollect) {
        super(onNextListener, rxAppCompatActivity);
        this.userId = userId;
        this.collectionId = collectionId;
        this.type = type;
        this.isCollect = isCollect;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // isCollect true calls deleteCollectInfo and false calls saveCollectInfo, so a true flag
        // removes the entry and false adds it. Both calls take the same user, item and type
        // arguments.
        return isCollect ? httpService.deleteCollectInfo(userId, collectionId, type) : httpService.saveCollectInfo(userId, collectionId, type);
    }
}
