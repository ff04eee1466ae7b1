/*
 * Fetches the details of one vaccine for one baby. getObservable passes babyId and vaccineId to
 * the Retrofit-created HttpService proxy, and call unwraps the VaccineDetailModel from the
 * BaseResultEntity envelope.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.VaccineDetailModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class VaccineDetailApi(httpOnNextListener: HttpOnNextListener<VaccineDetailModel>,
                       rxAppCompatActivity: RxAppCompatActivity,
                       var babyId: String, var vaccineId: String
)
    :BaseApi<VaccineDetailModel>(httpOnNextListener, rxAppCompatActivity) {

    /**
     * A null data field is passed through as null rather than raising an error.
     */
    override fun call(t: BaseResultEntity<VaccineDetailModel>): VaccineDetailModel? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // The order is fixed: babyId goes first, then vaccineId.
        return retrofit.create(HttpService::class.java).getVaccineDetails(babyId, vaccineId)
    }

}
