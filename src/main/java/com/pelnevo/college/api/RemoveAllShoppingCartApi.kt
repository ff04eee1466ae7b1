/*
 * Sends the removeAllShoppingCart request for userId alone; the listener's type is String, and
 * call returns the entity's String data, or null when the response carries none.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class RemoveAllShoppingCartApi(
    httpOnNextListener: HttpOnNextListener<String>,
    rxAppCompatActivity: RxAppCompatActivity,
    var userId: String
) : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // userId is read when the observable is built, so it must be set by then.
        return retrofit.create(HttpService::class.java).removeAllShoppingCart(userId)
    }

    override fun call(t: BaseResultEntity<String>): String? {
        return t.data
    }
}
