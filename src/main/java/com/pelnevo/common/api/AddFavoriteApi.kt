/*
 * Wraps the add-favorite request for BaseApi. getObservable turns the three constructor values
 * into a form POST, and call unwraps the response envelope so the listener gets only the
 * FavoriteModel.
 */
package com.pelnevo.common.api

import com.pelnevo.common.model.FavoriteModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class AddFavoriteApi(httpOnNextListener: HttpOnNextListener<FavoriteModel>
                     , rxAppCompatActivity: RxAppCompatActivity
                     , var collectionId: String
                     , var collectionType: String
                     , var userId: String
):BaseApi<FavoriteModel>(httpOnNextListener, rxAppCompatActivity) {
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // A new service proxy is created from the given Retrofit instance on every call.
        val httpService = retrofit.create(HttpService::class.java)
        return httpService.addFavorite(collectionId, collectionType, userId)
    }

    /**
     * Passes the envelope's data field on unchanged. The envelope's other fields are not checked
     * here.
     */
    override fun call(t: BaseResultEntity<FavoriteModel>): FavoriteModel? {
        return t.data
    }

}
