/*
 * Requests the price ladder list with no parameters, so the class holds no state beyond the
 * listener and activity given to BaseApi; call returns the entity's list or null.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.PriceLadderModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class PriceLadderApi(
    httpOnNextListener: HttpOnNextListener<List<PriceLadderModel>>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<List<PriceLadderModel>>(httpOnNextListener, rxAppCompatActivity) {


    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getPriceLadder()
    }

    override fun call(t: BaseResultEntity<List<PriceLadderModel>>): List<PriceLadderModel>? {
        // The list is returned as delivered, so an empty list stays empty rather than becoming
        // null.
        return t.data
    }
}
