/*
 * Binds a card to a user by sending its number and password through bindRealCard. Because call is
 * not overridden here, BaseApi's own call turns the response into the result.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

class BindRealCardApi(httpOnNextListener: HttpOnNextListener<String>,
                      rxAppCompatActivity: RxAppCompatActivity,
                      var no:String,
                      var password:String,
                      var userId:String)
    : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // The arguments go in the order no, password, userId, using the values stored at the
        // moment the observable is built.
        return retrofit.create(HttpService::class.java).bindRealCard(no,password,userId)
    }
}
