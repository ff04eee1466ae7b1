/*
 * Requests one page of the course list for BaseApi: getObservable passes page and type to
 * getMainClassList, and call unwraps the ClassModel data from the envelope.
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
 * page is a var, so it can be changed before the next request is built; type is posted under the
 * id form field, not under type.
 */
class ExpertMainRightListApi(
        httpOnNextListener: HttpOnNextListener<ClassModel>,
        activity: RxAppCompatActivity,
        var page:Int,
        val type:String
) : BaseApi<ClassModel>(httpOnNextListener, activity) {
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getMainClassList(page,type)
    }

    override fun call(t: BaseResultEntity<ClassModel>) = t.data
}
