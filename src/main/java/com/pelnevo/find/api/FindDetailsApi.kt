/*
 * Request wrapper for one service's detail record, sending its id and the user id.
 */
package com.pelnevo.find.api

import com.pelnevo.find.api.service.HttpService
import com.pelnevo.find.model.FindDetailsModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * A service's details, with the user's favourite record id.
 */
class FindDetailsApi(listener: HttpOnNextListener<FindDetailsModel>, rxAppCompatActivity: RxAppCompatActivity,
        var id: String, var userId: String) :
        BaseApi<FindDetailsModel>(listener, rxAppCompatActivity) {
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // id and userId are vars read here, so the values set on them before this runs are the
        // ones sent.
        return retrofit.create(HttpService::class.java).getServiceDetails(id, userId)
    }
}
