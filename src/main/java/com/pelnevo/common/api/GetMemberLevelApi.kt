/*
 * Requests the member level for one user through BaseApi. getObservable sends userId to
 * getMemberLevel, and call hands the unwrapped MemberLevelCommonModel to the listener.
 */
package com.pelnevo.common.api

import com.pelnevo.common.bean.MemberLevelCommonModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class GetMemberLevelApi(
        httpOnNextListener: HttpOnNextListener<MemberLevelCommonModel>
        , rxAppCompatActivity: RxAppCompatActivity
        , var userId: String
       )
    : BaseApi<MemberLevelCommonModel>(httpOnNextListener, rxAppCompatActivity) {
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        val httpService = retrofit.create(HttpService::class.java)
        // userId is sent as a query parameter on a POST with no body.
        return httpService.getMemberLevel(userId)
    }

    /**
     * Only the data field of the envelope reaches the listener. A missing model arrives as null.
     */
    override fun call(t: BaseResultEntity<MemberLevelCommonModel>): MemberLevelCommonModel? {
        return t.data
    }

}
