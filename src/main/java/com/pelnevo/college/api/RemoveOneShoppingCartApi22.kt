/*
 * Sends the same removeOneShoppingCart request as RemoveOneShoppingCartApi, but through
 * com.pelnevo.common.http.HttpService with ids as Array<String>; call returns the entity's String
 * data or null.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class RemoveOneShoppingCartApi22(
    httpOnNextListener: HttpOnNextListener<String>,
    rxAppCompatActivity: RxAppCompatActivity,
    var userId: String,
    var ids: Array<String>
) : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {

    // Uses the common module's HttpService, which takes the ids as an array
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // The declared type fixes the endpoint's result as Observable<BaseResultEntity<String>>,
        // so a change in the common service's return type fails at compile time rather than inside
        // call.
        val observable: Observable<BaseResultEntity<String>> =
            retrofit.create(com.pelnevo.common.http.HttpService::class.java).removeOneShoppingCart(userId,ids)
        return observable
    }

    override fun call(t: BaseResultEntity<String>): String? {
        return t.data
    }
}
