/*
 * Sends a reply to an appraisal. getObservable builds the request from id and appraisal through
 * the HttpService proxy that Retrofit creates, and call takes the String payload out of the
 * BaseResultEntity envelope.
 */
package com.pelnevo.operation.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class ReplyAppraisalApi(httpOnNextListener: HttpOnNextListener<String>,
                        rxAppCompatActivity: RxAppCompatActivity,
                        var id: String, var appraisal: String
)
    : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {

    /**
     * A missing data field comes back as null, which the nullable return type allows.
     */
    override fun call(t: BaseResultEntity<String>): String? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // id and appraisal are vars read only here, so changes made before the request is built
        // are sent.
        return retrofit.create(HttpService::class.java).replyAppraisal(id,appraisal)

    }

}
