/*
 * Sends removeOneShoppingCart for userId with a list of ids and returns the entity's String data
 * or null; the ids list may hold any number of entries, including none.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class RemoveOneShoppingCartApi(
    httpOnNextListener: HttpOnNextListener<String>,
    rxAppCompatActivity: RxAppCompatActivity,
    var userId: String,
    var ids: ArrayList<String>
) : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // This uses the college package's HttpService, which takes ids as an ArrayList;
        // RemoveOneShoppingCartApi22 calls the common module's service instead.
        return retrofit.create(HttpService::class.java).removeOneShoppingCart(userId,ids)
    }

    override fun call(t: BaseResultEntity<String>): String? {
        return t.data
    }
}
