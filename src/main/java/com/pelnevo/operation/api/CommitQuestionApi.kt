/*
 * Carries a baby id into an HttpService request built on the supplied Retrofit. It does not
 * override call, so how the response is mapped is left to BaseApi.
 */
package com.pelnevo.operation.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class CommitQuestionApi(httpOnNextListener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity,
                        var babyId:String):BaseApi<String>(httpOnNextListener,rxAppCompatActivity){
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getVaccineList(babyId)
    }
}
