/*
 * Works like BindRealCardApi but sends no card number, only the password and user id, to
 * bindVirtualCard. Result handling comes from BaseApi's call because this class does not override
 * it.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

class BindVirtualCardApi(httpOnNextListener: HttpOnNextListener<String>,
                         rxAppCompatActivity: RxAppCompatActivity,
                         var password:String,
                         var userId:String)
    : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).bindVirtualCard(password,userId)
    }
}
