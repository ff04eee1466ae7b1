/*
 * Fetches the detail of one question for a user: getObservable sends id and userId as query
 * parameters of a POST, and call returns the QuestionDetailModel from the envelope.
 */
package com.pelnevo.operation.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class QuestionDetailsApi(
    httpOnNextListener: HttpOnNextListener<QuestionDetailModel>,
    rxAppCompatActivity: RxAppCompatActivity,
    var id: String,
    var userId: String
) :
    BaseApi<QuestionDetailModel>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * A null data field passes through as a null result.
     */
    override fun call(t: BaseResultEntity<QuestionDetailModel>): QuestionDetailModel? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getQuestionDetail(id,userId)
    }
}
