/*
 * Fetches one page of items in a category and returns the list from the result envelope. The
 * category, page and size values are passed straight to getCategotyList in that order.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.CategoryListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

class CategoryListApi(httpOnNextListener: HttpOnNextListener<List<CategoryListModel>>,
                      rxAppCompatActivity: RxAppCompatActivity,
                      var category: String,
                      var page: Int,
                      var size: Int)
    : BaseApi<List<CategoryListModel>>(httpOnNextListener, rxAppCompatActivity) {

    /**
     * The list is returned unchanged, so a response without data gives null rather than an empty
     * list.
     */
    override fun call(t: BaseResultEntity<List<CategoryListModel>>): List<CategoryListModel>? {
        return t.data
    }

    /**
     * A null Retrofit fails at once with KotlinNullPointerException, and otherwise the service
     * proxy is created again on every call.
     */
    override fun getObservable(retrofit: Retrofit?): Observable<*> {
        if (retrofit != null) {
            return retrofit.create(HttpService::class.java).getCategotyList(category, page, size)
        } else {
            throw KotlinNullPointerException()
        }
    }
}
