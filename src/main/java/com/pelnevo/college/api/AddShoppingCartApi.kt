/*
 * Adds one product to a user's shopping cart and hands back the string held in the response's data
 * field.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

class AddShoppingCartApi(httpOnNextListener: HttpOnNextListener<String>,
                         rxAppCompatActivity: RxAppCompatActivity,
                         var userId: String,
                         var productId:String
)
    : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * Unlike ActivityDetailsApi, the user id comes from the constructor instead of UserUtils, so
     * the caller chooses which user's cart is changed.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        val service = retrofit.create(HttpService::class.java)
        return service.addToShoppingCart(userId,productId)
    }

    /**
     * The returned string is null when the envelope has no data.
     */
    override fun call(t: BaseResultEntity<String>): String? {
        return t.data
    }
}
