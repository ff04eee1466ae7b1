/*
 * Wraps one answer request as a BaseApi typed to QuestionBean. The constructor stores the user,
 * baby, question and type identifiers beside the listener and activity it hands to BaseApi.
 * getObservable passes the four identifiers, in that order, to HttpService.answer.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.QuestionBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class AnswerApi extends BaseApi<QuestionBean> {
    private String userId;
    private String babyId;
    private String questionId;
    private String type;

    public AnswerApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String userId, String babyId, String questionId, String type) {
        super(onNextListener, rxAppCompatActivity);
        this.userId = userId;
        this.babyId = babyId;
        this.questionId = questionId;
        this.type = type;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new HttpService proxy is created from the given Retrofit on each call, so this class
        // holds no service state.
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.answer(userId, babyId, questionId, type);
    }
}
