/*
 * Request wrapper that fetches a baby's most recent body measurement through this package's
 * HttpService.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.BodyListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * The baby's last measurement, or null when there is none.
 */
class LastMeasureApi(
    httpOnNextListener: HttpOnNextListener<BodyListModel>,
    rxAppCompatActivity: RxAppCompatActivity,
    var babyId: String
) : BaseApi<BodyListModel>(httpOnNextListener, rxAppCompatActivity) {

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // babyId is read when this runs, so the id current at that moment is the one sent.
        return retrofit.create(HttpService::class.java).getBabyMeasure(babyId)
    }
}
