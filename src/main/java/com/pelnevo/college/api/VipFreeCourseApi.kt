/*
 * Wraps the HttpService vipFreeCourse call as a BaseApi whose result is the plain string carried
 * in the response envelope.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class VipFreeCourseApi(httpOnNextListener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity, var id: String, var userId: String) : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * Returns the envelope's data unchanged, or null when none is sent.
     */
    override fun call(t: BaseResultEntity<String>): String? = t.data

    /**
     * id is passed before userId.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> = retrofit.create(HttpService::class.java).vipFreeCourse(id, userId)

}
