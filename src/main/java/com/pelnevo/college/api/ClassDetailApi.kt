/*
 * Loads the details of a class for an id and a caller-supplied user id, and unwraps the
 * ClassDetailModel from the response envelope.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.ClassDetailModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

class ClassDetailApi(httpOnNextListener: HttpOnNextListener<ClassDetailModel>,
                     rxAppCompatActivity: RxAppCompatActivity,
                     var id:String,
                     var userId:String)
    : BaseApi<ClassDetailModel>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * userId comes from the constructor, whereas ActivityDetailsApi reads the user from UserUtils
     * when the request is built.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getClassDetails(id,userId)
    }

    /**
     * The model is returned as found in the envelope and may be null.
     */
    override fun call(t: BaseResultEntity<ClassDetailModel>): ClassDetailModel? {
        return t.data
    }
}
