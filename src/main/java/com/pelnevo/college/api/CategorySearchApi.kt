/*
 * Searches entries by title and returns one page of results as CategoryListModel items, the same
 * model CategoryListApi returns.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.CategoryListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

class CategorySearchApi(httpOnNextListener: HttpOnNextListener<List<CategoryListModel>>,
                        rxAppCompatActivity: RxAppCompatActivity,
                        var page:Int,
                        var size:Int,
                        var title:String
)
    : BaseApi<List<CategoryListModel>>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * Passes the envelope's data list through unchanged, which is null if the response has none.
     */
    override fun call(t: BaseResultEntity<List<CategoryListModel>>): List<CategoryListModel>? {
        return t.data
    }

    /**
     * Unlike CategoryListApi, Retrofit is non-null here, so there is no null check, and page, size
     * and title keep their constructor order.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).encyclopedicSearch(page,size,title)
    }
}
