/*
 * Requests the vaccine list for the baby identified by babyId, typed as a List of VaccineListModel
 * through BaseApi's generic parameter.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.VaccineListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class VaccineListApi(httpOnNextListener: HttpOnNextListener<List<VaccineListModel>>,
                     rxAppCompatActivity: RxAppCompatActivity,
                     var babyId: String)

    :BaseApi<List<VaccineListModel>>(httpOnNextListener, rxAppCompatActivity) {

    /**
     * Only getObservable is overridden, so BaseApi's own call turns the response into the list.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getVaccineList(babyId)
    }

}
