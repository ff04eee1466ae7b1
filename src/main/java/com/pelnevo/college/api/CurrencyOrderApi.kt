/*
 * Requests order information for a cart string and a user: getObservable passes shopCartInfo then
 * userId to HttpService, and call returns the entity's String data.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class CurrencyOrderApi(httpOnNextListener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity, var shopCartInfo: String, var userId: String) : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {

    override fun call(t: BaseResultEntity<String>): String? {
        // No check is made here, so a null data field comes back as null.
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getCurrencyOrderInfo(shopCartInfo, userId)
    }
}
