/*
 * Adds a vaccine record for a baby. getObservable passes babyId and vaccineId to
 * HttpService.addVaccineRecord, and call turns the response envelope into an
 * AddVaccineRecordModel.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.AddVaccineRecordModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 *desc  : 添加疫苗记录 api
 *
 */
class AddVaccineRecordApi(httpOnNextListener: HttpOnNextListener<AddVaccineRecordModel>
                          , rxAppCompatActivity: RxAppCompatActivity,
                          var babyId: String,
                          var vaccineId:String) : BaseApi<AddVaccineRecordModel>(httpOnNextListener,rxAppCompatActivity){

    /**
     * Both ids are mutable and read at this point, so they must be set before the request is
     * built.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).addVaccineRecord(babyId,vaccineId)
    }

    /**
     * Unwraps data without checking it, so a null data field yields null.
     */
    override fun call(t: BaseResultEntity<AddVaccineRecordModel>): AddVaccineRecordModel? = t.data
}
