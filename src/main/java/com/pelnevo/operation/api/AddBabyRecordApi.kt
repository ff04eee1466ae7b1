/*
 * Sends a baby's measurement record (head circumference, height and weight as doubles, plus child
 * id and record id) through HttpService.addBabyInfoRecord. It returns the server's string data
 * from the result envelope. getObservable builds the request and call maps the response, both as
 * overrides of BaseApi.
 */
package com.pelnevo.operation.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 *desc  : 添加宝宝记录 api
 *
 */
class AddBabyRecordApi(httpOnNextListener: HttpOnNextListener<String>
                       , rxAppCompatActivity: RxAppCompatActivity,
                       var childId: String,
                       var headCircumference:Double,
                       var height:Double,
                       var weight:Double,
                       var id:String) : BaseApi<String>(httpOnNextListener,rxAppCompatActivity){

    /**
     * Reads the mutable fields when it runs, so any change made after construction is what gets
     * sent.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).addBabyInfoRecord(childId,headCircumference,height,weight,id)
    }

    /**
     * Passes data through unchanged; a null data field gives null.
     */
    override fun call(t: BaseResultEntity<String>): String? = t.data

}
