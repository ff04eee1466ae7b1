/*
 * Requests the details of one member level by id: getObservable builds the call, and call returns
 * the entity's single MemberLevelModel, or null when its data is absent.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.MemberLevelModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class MemberLevelDetailApi(
    httpOnNextListener: HttpOnNextListener<MemberLevelModel>,
    rxAppCompatActivity: RxAppCompatActivity,
    var id: String
) : BaseApi<MemberLevelModel>(httpOnNextListener, rxAppCompatActivity) {


    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // Each invocation creates a fresh Retrofit proxy for HttpService and reads the current
        // value of id.
        return retrofit.create(HttpService::class.java).getMemberLevelDetails(id)
    }

    override fun call(t: BaseResultEntity<MemberLevelModel>): MemberLevelModel? {
        return t.data
    }
}
