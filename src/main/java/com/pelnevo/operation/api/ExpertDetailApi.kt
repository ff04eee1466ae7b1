/*
 * Loads one expert's detail record. The id passed to the constructor is sent through
 * HttpService.getExpertDetail, and call hands back the ExpertDetailModel carried in the response's
 * data field, or null when that field is null.
 */
package com.pelnevo.operation.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * @description 专家详情
 */
class ExpertDetailApi : BaseApi<ExpertDetailModel> {

    var id = ""

    constructor(httpOnNextListener: HttpOnNextListener<ExpertDetailModel>, rxAppCompatActivity: RxAppCompatActivity, id: String) : super(httpOnNextListener, rxAppCompatActivity) {
        this.id = id
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getExpertDetail(id)
    }

    override fun call(t: BaseResultEntity<ExpertDetailModel>): ExpertDetailModel? {
        return t.data
    }
}
