/*
 * Runs a paged search of one content type. The constructor stores the type string, an optional
 * title and the page settings, and getObservable forwards all four to HttpService.getSearchList,
 * with the response typed as a single SearchListModel.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.SearchListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * @description 搜索数据
 */
class GetSearchListApi : BaseApi<SearchListModel> {

    /**
     * The companion constants give four type strings callers can pass here, but nothing restricts
     * the field to them, and any other string is sent as is.
     */
    var searchTypeEnum = ""
    /**
     * This field is nullable and is passed to getSearchList unchanged, so a null title goes
     * through as null.
     */
    var title: String? = null
    var page = 0
    var size = 0

    constructor(httpOnNextListener: HttpOnNextListener<SearchListModel>, rxAppCompatActivity: RxAppCompatActivity, searchTypeEnum: String, title: String?, page: Int, size: Int) : super(httpOnNextListener, rxAppCompatActivity) {
        this.title = title
        this.searchTypeEnum = searchTypeEnum
        this.page = page
        this.size = size
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getSearchList(searchTypeEnum, title, page, size)
    }

    companion object {
        val ENUM_ACTIVITY = "ACTIVITY"
        val ENUM_COURSE = "COURSE"
        val ENUM_LIBRARY = "LIBRARY"
        val ENUM_SEARCH = "SEARCH"
    }

}
