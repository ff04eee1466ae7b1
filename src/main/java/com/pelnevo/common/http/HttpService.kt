/*
 * Declares the Retrofit POST call that removes courses from a user's cart, sending each id as a
 * repeated productId[] query parameter.
 */
package com.pelnevo.common.http

import com.pelnevo.zretrofit.api.BaseResultEntity
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface HttpService {
    /**
     * 删除购物车中的课程
     */
    @POST("shopCart/singleEmpty")
    fun removeOneShoppingCart(
            @Query("userId") userId: String,
            @Query("productId[]") ids: Array<String>
    ): Observable<BaseResultEntity<String>>
}
