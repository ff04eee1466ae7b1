/*
 * Wraps the HttpService getShoppingcartList call as a BaseApi. The request is built from userId,
 * and each response envelope is reduced to its list of ShoppingCartModel.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.ShoppingCartModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * 获取购物车列表api类
 */
class ShoppingCartApi(httpOnNextListener: HttpOnNextListener<List<ShoppingCartModel>>, rxAppCompatActivity: RxAppCompatActivity, var userId: String) : BaseApi<List<ShoppingCartModel>>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * Takes only the envelope's data field, so a response without data gives null rather than an
     * empty list.
     */
    override fun call(t: BaseResultEntity<List<ShoppingCartModel>>): List<ShoppingCartModel>? = t.data

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // A new service proxy is created on every call.
        return retrofit.create(HttpService::class.java).getShoppingcartList(userId);
    }


}
