/*
 * Requests service providers matching key through getServiceProvider and returns the entity's
 * list, or null when its data is absent; the request sends whatever key holds when getObservable
 * runs.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.ServiceProviderModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class ServiceProviderApi(
    httpOnNextListener: HttpOnNextListener<List<ServiceProviderModel>>,
    rxAppCompatActivity: RxAppCompatActivity,
    var key: String
) : BaseApi<List<ServiceProviderModel>>(httpOnNextListener, rxAppCompatActivity) {


    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // key is passed through unchanged, so an empty or untrimmed key goes to the endpoint as it
        // is.
        return retrofit.create(HttpService::class.java).getServiceProvider(key)
    }

    override fun call(t: BaseResultEntity<List<ServiceProviderModel>>): List<ServiceProviderModel>? {
        return t.data
    }
}
