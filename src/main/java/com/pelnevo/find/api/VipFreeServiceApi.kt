/*
 * Request wrapper that asks the server to redeem a free use for the given service search id and
 * user id; the result arrives as a String.
 */
package com.pelnevo.find.api

import com.pelnevo.find.api.service.HttpService
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * Claims a service with one of the member's free uses.
 */
class VipFreeServiceApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity,
        var searchId: String, var userId: String) :
        BaseApi<String>(listener, rxAppCompatActivity) {
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // Both ids are read when this runs, not when the object is built.
        return retrofit.create(HttpService::class.java).vipFreeService(searchId, userId)
    }
}
