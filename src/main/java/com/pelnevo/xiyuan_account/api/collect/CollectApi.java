/*
 * Requests a page of a user's collected items in one category. The constructor converts the
 * integer tab code from TabTypeConsts to a category string once, so typeEnum holds the string
 * form. getObservable then sends userId, that string and pageNo to HttpService.getCollectList,
 * with no fixed third argument added.
 */
package com.pelnevo.xiyuan_account.api.collect;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.xiyuan_account.bean.CollectBean;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class CollectApi extends BaseApi<List<CollectBean>> {

    private String userId;
    /**
     * Holds the converted string, or null when the code matched no collection tab.
     */
    private String typeEnum;
    private int pageNo;

    public CollectApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId, int typeEnum, int pageNo) {
        super(listener, appCompatActivity);
        this.userId = userId;
        this.typeEnum = codeToEnum(typeEnum);
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getCollectList(userId, typeEnum, pageNo);
    }

    /**
     * Maps each of the six collection tab codes to its category string; for example,
     * Tab_Collect_Ask gives "QUESTION". Any other code falls through the switch and returns null,
     * and the request carries that null unchanged.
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
