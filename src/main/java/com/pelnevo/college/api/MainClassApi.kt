/*
 * Fetches one page of courses for a category id, with the same request and unwrapping as
 * ExpertMainRightListApi, both going through getMainClassList.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.ClassModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * type becomes the id form field; page is mutable for paging, e.g. setting it to 2 before the next
 * request sends page=2.
 */
class MainClassApi(
        httpOnNextListener: HttpOnNextListener<ClassModel>,
        activity: RxAppCompatActivity,
        var page:Int,
        val type:String
) : BaseApi<ClassModel>(httpOnNextListener, activity) {

    /**
     * Hands back the envelope's data unchanged, null included.
     */
    override fun call(t: BaseResultEntity<ClassModel>): ClassModel? {
        return t.data
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getMainClassList(page,type)
    }


}
