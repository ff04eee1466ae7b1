/*
 * Adapts the parameterless POST to school/course/sort to BaseApi: getObservable builds the request
 * through HttpService, and call reduces each BaseResultEntity envelope to its ExpertMainModel
 * data, while the listener and activity are only forwarded to the BaseApi constructor.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.ExpertMainModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class ExpertMainApi(
        httpOnNextListener: HttpOnNextListener<ExpertMainModel>,
        rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ExpertMainModel>(httpOnNextListener,
        rxAppCompatActivity) {

    /**
     * Returns the envelope's data as is, so a missing data value comes back as null.
     */
    override fun call(t: BaseResultEntity<ExpertMainModel>): ExpertMainModel? {
        return t.data
    }

    /**
     * A fresh HttpService proxy is created from the supplied Retrofit on every call.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getExpertMainData()
    }


}
