/*
 * Adds a health-exam record for a baby. getObservable passes babyId and healthExamId to
 * HttpService.addExaminationRecord, and call turns the response envelope into an
 * AddExaminationRecordModel.
 */
package com.pelnevo.operation.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 *desc  : 添加体检记录 api
 *
 */
class AddExamintaionRecordApi(httpOnNextListener: HttpOnNextListener<AddExaminationRecordModel>
                              , rxAppCompatActivity: RxAppCompatActivity,
                              var babyId: String,
                              var healthExamId:String) : BaseApi<AddExaminationRecordModel>(httpOnNextListener,rxAppCompatActivity){

    /**
     * Creates a new HttpService proxy from the given Retrofit on each call; nothing is cached
     * here.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).addExaminationRecord(babyId, healthExamId)
    }

    /**
     * Returns data as is, so a null data field becomes a null result.
     */
    override fun call(t: BaseResultEntity<AddExaminationRecordModel>): AddExaminationRecordModel? = t.data
}
