/*
 * Deletes one collected item. The constructor keeps userId and collectionId and converts the int
 * tab code to a category string, and getObservable sends all three values to
 * HttpService.deleteCollectInfo. The strings match the ones CollectApi produces, so a tab code
 * names the same category for listing and for deleting.
 */
package com.pelnevo.xiyuan_account.api.collect;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class DeleteApi extends BaseApi<BaseBean> {

    private String userId;
    private String collectionId;
    /**
     * Set once in the constructor from codeToEnum; it is null if the code is not one of the six
     * collection tabs.
     */
    private String typeEnum;

    public DeleteApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId, String collectionId, int typeEnum) {
        super(listener, appCompatActivity);
        this.userId = userId;
        this.collectionId = collectionId;
        this.typeEnum = codeToEnum(typeEnum);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.deleteCollectInfo(userId, collectionId, typeEnum);
    }

    /**
     * Case labels must be compile-time constants, so the TabTypeConsts values are fixed at build
     * time. For example, Tab_Collect_Course yields "COURSE", while an unmatched code leaves the
     * initial null in place.
     */
    private String codeToEnum(int code) {
        String typeEnum = null;
        switch (code) {
            case TabTypeConsts.Tab_Collect_Article:
                typeEnum = "ARTICLE";
                break;
            case TabTypeConsts.Tab_Collect_Ask:
                typeEnum = "QUESTION";
                break;
            case TabTypeConsts.Tab_Collect_Activity:
                typeEnum = "ACTIVITY";
                break;
            case TabTypeConsts.Tab_Collect_Ency:
                typeEnum = "ENCY";
                break;
            case TabTypeConsts.Tab_Collect_Course:
                typeEnum = "COURSE";
                break;
            case TabTypeConsts.Tab_Collect_Service:
                typeEnum = "SERVICE";
                break;
        }
        return typeEnum;
    }
}
