/*
 * Sends id, remarks and userId through HttpService.encyclopedicAppraisal, and call returns the
 * response data typed as Any, so callers get no structured result.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class EncyclopedicAppraisalApi(httpOnNextListener: HttpOnNextListener<Any>, rxAppCompatActivity: RxAppCompatActivity, var id:String, var remarks:String, var userId:String) : BaseApi<Any>(httpOnNextListener, rxAppCompatActivity) {

    override fun call(t: BaseResultEntity<Any>): Any? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // All three arguments are Strings, so a change in their order would still compile but send
        // the values in each other's place.
        return retrofit.create(HttpService::class.java).encyclopedicAppraisal(id, remarks, userId)
    }
}
