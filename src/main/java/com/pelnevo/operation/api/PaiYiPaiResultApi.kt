/*
 * Second step of the photo recognition: sends the url that the upload returned and expects a name
 * and a description back.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.PaiyiPaiBean
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * Asks what the uploaded picture at url shows.
 */
class PaiYiPaiResultApi(
    httpOnNextListener: HttpOnNextListener<PaiyiPaiBean>,
    rxAppCompatActivity: RxAppCompatActivity,
    var url: String
) : BaseApi<PaiyiPaiBean>(httpOnNextListener, rxAppCompatActivity) {

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // The url is sent as given; PaiYiPaiActivity passes the url field of the upload result.
        return retrofit.create(HttpService::class.java).paiYiPaiResult(url)
    }
}
