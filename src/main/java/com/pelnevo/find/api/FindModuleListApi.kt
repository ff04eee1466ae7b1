/*
 * Request wrapper for a page of category listings, built from the city, page number, sort key and
 * page size it is given.
 */
package com.pelnevo.find.api

import com.pelnevo.find.api.service.HttpService
import com.pelnevo.find.model.FindModuleListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * One page (from 0) of a category's services in a city.
 */
class FindModuleListApi(listener: HttpOnNextListener<List<FindModuleListModel>>, rxAppCompatActivity: RxAppCompatActivity,
        var city: String, var page: Int, var searchSort: String, var size: Int) :
        BaseApi<List<FindModuleListModel>>(listener, rxAppCompatActivity) {
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // The four vars are read when this runs and are passed to the service in this order.
        return retrofit.create(HttpService::class.java).getFindModuleList(city, page, searchSort, size)
    }
}
