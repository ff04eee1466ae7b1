/*
 * Deletes a baby's vaccine record. getObservable sends babyId and vaccineId to
 * HttpService.delVaccineRecord, and call returns the envelope's string data.
 */
package com.pelnevo.operation.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 *desc  :  删除疫苗记录 api
 *
 */
class DeleteVaccineRecordApi(httpOnNextListener: HttpOnNextListener<String>
                             , rxAppCompatActivity: RxAppCompatActivity,
                             var babyId: String,
                             var vaccineId:String):BaseApi<String>(httpOnNextListener,rxAppCompatActivity){

    /**
     * Creates the HttpService proxy from the given Retrofit on every call and reads both ids at
     * that moment.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).delVaccineRecord(babyId, vaccineId)
    }

    /**
     * Returns data unchanged, including null.
     */
    override fun call(t: BaseResultEntity<String>): String? = t.data
}
