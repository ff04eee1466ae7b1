/*
 * Requests order information for a product: the five constructor values go to the getOrderInfo
 * endpoint, and call returns the resulting OrderInfoModel, or null if the entity's data is null.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.OrderInfoModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class OrderInfoApi(
    httpOnNextListener: HttpOnNextListener<OrderInfoModel>,
    rxAppCompatActivity: RxAppCompatActivity,
    var number: Int,
    var payType: Int,
    var productId: String,
    var sourceType: Int,
    var userId: String
) : BaseApi<OrderInfoModel>(httpOnNextListener, rxAppCompatActivity) {


    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // Arguments are passed by position in this order, so swapping number, payType and
        // sourceType, which are all Int, would still compile.
        return retrofit.create(HttpService::class.java).getOrderInfo(number,payType,productId,sourceType, userId)
    }

    override fun call(t: BaseResultEntity<OrderInfoModel>): OrderInfoModel? {
        return t.data
    }
}
