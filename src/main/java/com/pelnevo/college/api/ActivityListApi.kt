/*
 * Requests one page of activities for a service id and unwraps an ActivityListModel from the
 * result envelope.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.ActivityListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

class ActivityListApi(httpOnNextListener: HttpOnNextListener<ActivityListModel>,
                      rxAppCompatActivity: RxAppCompatActivity,
                      var serviceId:String,
                      var page:Int
) : BaseApi<ActivityListModel>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * serviceId and page are mutable and read here on each call, so a caller can change page
     * before the next request is built.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        val service = retrofit.create(HttpService::class.java)
        return service.getActivityList(serviceId,page)
    }

    /**
     * Returns the envelope's data as is, and it is null when the response carries none.
     */
    override fun call(t: BaseResultEntity<ActivityListModel>): ActivityListModel? {
        return t.data
    }
}
