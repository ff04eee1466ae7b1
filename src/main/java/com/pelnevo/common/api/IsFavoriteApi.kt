/*
 * Requests whether the user has marked collectionId as a favourite, building the call through
 * HttpService from the given Retrofit.
 */
package com.pelnevo.common.api

import com.pelnevo.common.model.FavoriteModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * The user's favourite record of collectionId; data null when it is not a favourite.
 */
class IsFavoriteApi(httpOnNextListener: HttpOnNextListener<FavoriteModel>
                    , rxAppCompatActivity: RxAppCompatActivity
                    , var collectionId: String
                    , var userId: String
) : BaseApi<FavoriteModel>(httpOnNextListener, rxAppCompatActivity) {
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // The collection id is passed first, then the user id.
        return retrofit.create(HttpService::class.java).getIsFavorite(collectionId, userId)
    }
}
