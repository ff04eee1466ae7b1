/*
 * Requests the recommendation data tied to one professor id and unwraps a
 * ClassDetailExpertRecommendModel from the result envelope.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

// 获取视频跟课程的推荐教授
class ClassDetailExpertRecommendApi(httpOnNextListener: HttpOnNextListener<ClassDetailExpertRecommendModel>,
                                    rxAppCompatActivity: RxAppCompatActivity,
                                    var professorId:String)
    : BaseApi<ClassDetailExpertRecommendModel>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * professorId is the only request parameter, and no user id is sent with this call.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getRecommend(professorId)
    }

    /**
     * The data field is passed through unchanged, so the result is null when the response carries
     * none.
     */
    override fun call(t: BaseResultEntity<ClassDetailExpertRecommendModel>): ClassDetailExpertRecommendModel? {
        return t.data
    }
}
