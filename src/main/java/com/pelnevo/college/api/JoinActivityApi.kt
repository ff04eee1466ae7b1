/*
 * Requests sign-up for an activity: the three constructor values are passed to
 * HttpService.joinActivity, and call returns the String data of the response envelope.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * The ids and count are vars and are read only when getObservable runs, so they can be reassigned
 * on an instance before its request is built.
 */
class JoinActivityApi(
        httpOnNextListener: HttpOnNextListener<String>,
        rxAppCompatActivity: RxAppCompatActivity,
        var activitiesId:String,
        var userId:String,
        var signUpNumber:Int
) : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {

    /**
     * A null data value in the envelope is returned as null.
     */
    override fun call(t: BaseResultEntity<String>): String? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).joinActivity(activitiesId,userId,signUpNumber)
    }
}
