/*
 * Loads the categories under one parent id as a list of CategoryModel, and leaves result handling
 * to BaseApi because call is not overridden.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.CategoryModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import retrofit2.Retrofit

import rx.Observable

class CategoryApi(httpOnNextListener: HttpOnNextListener<List<CategoryModel>>,
                  rxAppCompatActivity: RxAppCompatActivity,
                  var parentId:String)
    : BaseApi<List<CategoryModel>>(httpOnNextListener, rxAppCompatActivity) {
    override fun getObservable(retrofit: Retrofit?): Observable<*> {
        // The Retrofit parameter is nullable here, and a null one throws
        // KotlinNullPointerException instead of building a request.
        if (retrofit != null) {
            return retrofit.create(HttpService::class.java).getCotegory(parentId)
        } else {
            throw KotlinNullPointerException()
        }
    }
}
