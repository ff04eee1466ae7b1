/*
 * Requests the evaluation detail for one baby and one health exam. The two ids are stored at
 * construction, getObservable passes them to HttpService.getExaminationDetail through a
 * Retrofit-created proxy, and call unwraps the data payload of the returned BaseResultEntity.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.ExaminationDetailModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * @description 评测详情
 */
class ExaminationDetailApi : BaseApi<ExaminationDetailModel> {

    /**
     * Both ids are mutable and are read only when getObservable runs, so reassigning them after
     * construction changes the next request.
     */
    var babyId = ""
    var healthExamId = ""

    constructor(httpOnNextListener: HttpOnNextListener<ExaminationDetailModel>, rxAppCompatActivity: RxAppCompatActivity, babyId: String, healthExamId: String) : super(httpOnNextListener, rxAppCompatActivity) {
        this.babyId = babyId
        this.healthExamId = healthExamId
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getExaminationDetail(babyId, healthExamId)
    }

    override fun call(t: BaseResultEntity<ExaminationDetailModel>): ExaminationDetailModel? {
        return t.data
    }
}
