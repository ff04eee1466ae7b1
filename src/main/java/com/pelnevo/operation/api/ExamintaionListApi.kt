/*
 * Fetches the evaluation list for a baby. The constructor keeps the id in babyId, getObservable
 * hands it to HttpService.getExaminationList, and call returns the list from the result entity's
 * data, typed as VaccineListModel entries.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.VaccineListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * 评测列表
 */
class ExamintaionListApi: BaseApi<List<VaccineListModel>> {

    var babyId = ""

    constructor(httpOnNextListener: HttpOnNextListener<List<VaccineListModel>>, rxAppCompatActivity: RxAppCompatActivity, babyId: String) : super(httpOnNextListener, rxAppCompatActivity) {
        this.babyId = babyId
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getExaminationList(babyId)
    }

    /**
     * Returns t.data as is, so a null payload reaches the caller as null rather than as an empty
     * list.
     */
    override fun call(t: BaseResultEntity<List<VaccineListModel>>): List<VaccineListModel>? {
        return t.data
    }
}
