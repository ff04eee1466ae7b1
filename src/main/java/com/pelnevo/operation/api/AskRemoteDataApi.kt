/*
 * A request with no parameters. getObservable calls HttpService.getAskRemoteData and call returns
 * the envelope's AskRemoteDataModel data, which may be null.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.AskRemoteDataModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class AskRemoteDataApi(httpOnNextListener: HttpOnNextListener<AskRemoteDataModel>
                       , rxAppCompatActivity: RxAppCompatActivity) : BaseApi<AskRemoteDataModel>(httpOnNextListener,rxAppCompatActivity){

    /**
     * Builds a fresh HttpService proxy from the supplied Retrofit each time; no arguments are
     * needed.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getAskRemoteData()
    }

    override fun call(t: BaseResultEntity<AskRemoteDataModel>): AskRemoteDataModel? {
        return t.data
    }

}
