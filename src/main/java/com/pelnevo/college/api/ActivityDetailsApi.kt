/*
 * Fetches the details of one activity by id through HttpService and unwraps the
 * ActivityDetailsModel from the response envelope. getObservable builds the request from the
 * Retrofit instance it is given, and call returns the envelope's data field unchanged, so it may
 * be null.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.ActivityDetailsModel
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

class ActivityDetailsApi(httpOnNextListener: HttpOnNextListener<ActivityDetailsModel>,
                         rxAppCompatActivity: RxAppCompatActivity,
                         var id:String
) : BaseApi<ActivityDetailsModel>(httpOnNextListener, rxAppCompatActivity) {
    override fun getObservable(retrofit: Retrofit): Observable<BaseResultEntity<ActivityDetailsModel>> {
        val service = retrofit.create(HttpService::class.java)
        // The user id is read from UserUtils each time the observable is built, so a signed-in
        // user must already be stored there.
        return service.getActivityDetails(id,UserUtils.getInstance().user.userId)
    }

    override fun call(t: BaseResultEntity<ActivityDetailsModel>): ActivityDetailsModel? {
        return t.data
    }
}
