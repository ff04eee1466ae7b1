/*
 * Requests a baby's height and weight records. The babyId from the constructor goes to
 * HttpService.getBodyList when getObservable builds the request, and call unwraps the
 * BodyListModel list from the response data, giving null when the data field is null.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.BodyListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * @description 身高与体重数据列表
 */
class GetBodyListApi : BaseApi<List<BodyListModel>> {

    var babyId = ""

    constructor(httpOnNextListener: HttpOnNextListener<List<BodyListModel>>, rxAppCompatActivity: RxAppCompatActivity, babyId: String) : super(httpOnNextListener, rxAppCompatActivity) {
        this.babyId = babyId
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getBodyList(babyId)
    }

    override fun call(t: BaseResultEntity<List<BodyListModel>>): List<BodyListModel>? {
        return t.data
    }
}
