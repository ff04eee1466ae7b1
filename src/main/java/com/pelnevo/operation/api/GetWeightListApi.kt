/*
 * Wraps the paged weight-record request for one child: getObservable builds an HttpService proxy
 * and issues the GET, and call takes the list out of the result envelope.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.WeightListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * childId, page and size are mutable properties, so changing them before getObservable runs
 * changes which child and which page are requested.
 */
class GetWeightListApi(
        httpOnNextListener: HttpOnNextListener<List<WeightListModel>>,
        rxAppCompatActivity: RxAppCompatActivity,
        var childId: String,
        var page: Int,
        var size: Int
) :
    BaseApi<List<WeightListModel>>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * Returns the envelope's data field as is, so a missing payload becomes a null result.
     */
    override fun call(t: BaseResultEntity<List<WeightListModel>>): List<WeightListModel>? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getWeightList(childId, page, size)
    }
}
