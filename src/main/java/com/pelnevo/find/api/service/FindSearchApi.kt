/*
 * Requests one page of find search results: getObservable builds the Retrofit call to
 * searchFindModuleList from the stored fields, and call hands the entity's data list to the
 * listener.
 */
package com.pelnevo.find.api.service

import com.pelnevo.find.model.FindModuleListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

class FindSearchApi(listener: HttpOnNextListener<List<FindModuleListModel>>, rxAppCompatActivity: RxAppCompatActivity
                          ,city:String,page:Int,searchSort:String,title:String,size:Int) :
        BaseApi<List<FindModuleListModel>>(listener, rxAppCompatActivity) {
    /**
     * These mutable fields are read each time getObservable runs, so changing them alters the form
     * fields of any later request.
     */
    var city=city
    var page=page
    var searchSort=searchSort
    var title=title
    var size=size

    override fun call(t: BaseResultEntity<List<FindModuleListModel>>): List<FindModuleListModel>? {
            return t.data
    }

    override fun getObservable(retrofit: Retrofit?): Observable<*> {
        return retrofit!!.create(HttpService::class.java).searchFindModuleList(city,page,searchSort,title,size)
    }
}
