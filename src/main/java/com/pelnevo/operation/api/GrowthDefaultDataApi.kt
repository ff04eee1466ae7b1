/*
 * Requests the default head circumference, height and weight for one child and returns the
 * GrowthDefaultModel carried in the result envelope's data field.
 */
package com.pelnevo.operation.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class GrowthDefaultDataApi(
    httpOnNextListener: HttpOnNextListener<GrowthDefaultModel>,
    rxAppCompatActivity: RxAppCompatActivity,
    var childId: String
) :
    BaseApi<GrowthDefaultModel>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * Returns data unchanged; when the envelope carries no data, the result is null.
     */
    override fun call(t: BaseResultEntity<GrowthDefaultModel>): GrowthDefaultModel? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // childId is sent as the "childId" query parameter, as in the other growth calls.
        return retrofit.create(HttpService::class.java).getGrowthDefault(childId)
    }
}
