/*
 * Requests the operations search categories. The request takes no arguments, so the constructor
 * only passes the listener and activity to BaseApi. getObservable calls HttpService.getSearchType,
 * and call returns the SearchTypeModel from the response data, which can be null.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.SearchTypeModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * @description 运营搜索分类
 */
class GetSearchTypeApi : BaseApi<SearchTypeModel> {

    constructor(httpOnNextListener: HttpOnNextListener<SearchTypeModel>, rxAppCompatActivity: RxAppCompatActivity) : super(httpOnNextListener, rxAppCompatActivity) {

    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getSearchType()
    }

    override fun call(t: BaseResultEntity<SearchTypeModel>): SearchTypeModel? {
        return t.data
    }
}
