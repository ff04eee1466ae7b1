/*
 * Fetches a list of experts filtered by payType. getObservable hands payType to
 * HttpService.getAskExpertList, and call takes the expert list out of the response envelope.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.Expert
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class AskExpertListApi(httpOnNextListener: HttpOnNextListener<List<Expert>>,
                       rxAppCompatActivity: RxAppCompatActivity,
                       var payType:String):
        BaseApi<List<Expert>>(httpOnNextListener,rxAppCompatActivity) {
    /**
     * payType is the only argument passed on; it is read when this runs.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getAskExpertList(payType)
    }

    /**
     * Returns the list as the server sent it; null if data is missing.
     */
    override fun call(t: BaseResultEntity<List<Expert>>): List<Expert>? {
        return t.data
    }
}
