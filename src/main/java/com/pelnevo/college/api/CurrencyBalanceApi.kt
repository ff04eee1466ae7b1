/*
 * Fetches a user's wallet balance as a Double: getObservable builds the HttpService request from
 * userId, and call unwraps the response entity's data.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class CurrencyBalanceApi(httpOnNextListener: HttpOnNextListener<Double>, rxAppCompatActivity: RxAppCompatActivity, var userId: String) : BaseApi<Double>(httpOnNextListener, rxAppCompatActivity) {


    /**
     * 获取钱包 用户余额
     */
    override fun call(t: BaseResultEntity<Double>): Double? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // userId is read here, when the request is built, so changes to the var before this runs
        // take effect.
        return retrofit.create(HttpService::class.java).getCurrencyBalance(userId)
    }
}
