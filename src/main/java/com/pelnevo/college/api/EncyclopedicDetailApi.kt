/*
 * Loads an EncyclopedicDetailModel for an id and a user: getObservable builds the HttpService
 * request from both values, and call unwraps the typed data from the response entity.
 */
package com.pelnevo.college.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class EncyclopedicDetailApi(httpOnNextListener: HttpOnNextListener<EncyclopedicDetailModel>, rxAppCompatActivity: RxAppCompatActivity, var id:String, var userId:String) : BaseApi<EncyclopedicDetailModel>(httpOnNextListener, rxAppCompatActivity) {

    override fun call(t: BaseResultEntity<EncyclopedicDetailModel>): EncyclopedicDetailModel? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // Both arguments are Strings, so swapping id and userId would still compile but send the
        // values in each other's place.
        return retrofit.create(HttpService::class.java).encyclopedicDetail(id, userId)
    }
}
