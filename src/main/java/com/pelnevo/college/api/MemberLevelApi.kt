/*
 * Requests one page of member levels: getObservable passes page to the HttpService endpoint, and
 * call hands back the entity's data, or null when it carries none.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.MemberLevelModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class MemberLevelApi(
    httpOnNextListener: HttpOnNextListener<List<MemberLevelModel>>,
    rxAppCompatActivity: RxAppCompatActivity,
    var page: Int
) : BaseApi<List<MemberLevelModel>>(httpOnNextListener, rxAppCompatActivity) {


    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // page is a var that is read at this point, so setting it before this runs changes which
        // page is requested.
        return retrofit.create(HttpService::class.java).getMemberLevelList(page)
    }

    override fun call(t: BaseResultEntity<List<MemberLevelModel>>): List<MemberLevelModel>? {
        return t.data
    }
}
