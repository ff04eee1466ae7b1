/*
 * Describes one lesson-detail request. getObservable builds the call through HttpService from the
 * given Retrofit, and call reduces the server's BaseResultEntity to its data, a VideoBean or null.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.VideoBean
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * Fetches one lesson (directory id) of a course for the user.
 */
class VideoDeatilApi(httpOnNextListener: HttpOnNextListener<VideoBean>,
                     rxAppCompatActivity: RxAppCompatActivity,
                     var id: String,
                     var courseId: String,
                     var userId: String
) : BaseApi<VideoBean>(httpOnNextListener, rxAppCompatActivity) {

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // The service takes courseId first and the lesson id second, which reverses the
        // constructor's order.
        return retrofit.create(HttpService::class.java).getCourseDetail(courseId, id, userId)
    }

    override fun call(t: BaseResultEntity<VideoBean>): VideoBean? {
        return t.data
    }
}
