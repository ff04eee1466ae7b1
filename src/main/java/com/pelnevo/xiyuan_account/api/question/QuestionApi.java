/*
 * Chooses which question list to load for a user. Only the tab code decides the endpoint: the
 * current-question tab constant calls getCurrentQuestion, and every other code calls
 * getFinishQuestion. Both calls use the stored user id and page number.
 */
package com.pelnevo.xiyuan_account.api.question;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.xiyuan_account.bean.QuestionBean;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class QuestionApi extends BaseApi<List<QuestionBean>> {

    private int tabCode;
    private int pageNo;
    private String userId;

    public QuestionApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, int tabCode, int pageNo,String userId) {
        super(onNextListener, rxAppCompatActivity);
        this.tabCode = tabCode;
        this.pageNo = pageNo;
        this.userId = userId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {

        HttpService server = retrofit.create(HttpService.class);
        Observable observable = null;
        // Tab code 16 is the current-question tab; any other tab loads answered questions
        if (tabCode == TabTypeConsts.Tab_Question_Current){
            // The page size is fixed at 20 in both branches, so a caller can only vary the page
            // number.
            observable = server.getCurrentQuestion(userId,pageNo, 20);
        }else {
            observable = server.getFinishQuestion(userId,pageNo, 20);
        }
        return observable;
    }
}
