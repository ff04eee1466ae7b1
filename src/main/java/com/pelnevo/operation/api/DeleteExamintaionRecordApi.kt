/*
 * Deletes a baby's health-exam record. getObservable sends babyId and healthExamId to
 * HttpService.deleteExaminationRecord, and call returns the envelope's string data.
 */
package com.pelnevo.operation.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class DeleteExamintaionRecordApi(httpOnNextListener: HttpOnNextListener<String>
                                 , rxAppCompatActivity: RxAppCompatActivity,
                                 var babyId: String,
                                 var healthExamId:String):BaseApi<String>(httpOnNextListener,rxAppCompatActivity){

    /**
     * Uses the current values of the mutable ids, not the ones given at construction.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).deleteExaminationRecord(babyId, healthExamId)
    }

    /**
     * A null data field is returned as null.
     */
    override fun call(t: BaseResultEntity<String>): String? =t.data
}
