/*
 * Fetches a question for a user's baby as a BaseApi typed to QuestionBean. The result has the same
 * type that AnswerApi returns. The user id, baby id and birthday string stored by the constructor
 * are sent as given.
 */
package com.pelnevo.xiyuan_baby.api;

import com.pelnevo.xiyuan_baby.api.service.HttpService;
import com.pelnevo.xiyuan_baby.bean.QuestionBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class QuestionApi extends BaseApi<QuestionBean> {
    private String userId;
    private String babyId;
    private String birthDay;

    public QuestionApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity, String userId, String babyId, String birthDay) {
        super(onNextListener, rxAppCompatActivity);
        this.userId = userId;
        this.babyId = babyId;
        this.birthDay = birthDay;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Argument order is user, baby, then birthday, matching the constructor.
        return httpService.getQuestion(userId, babyId, birthDay);
    }
}
