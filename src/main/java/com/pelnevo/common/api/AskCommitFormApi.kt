/*
 * Builds the consultation-form request. getObservable passes the seven constructor values to
 * commitAskForm, which sends them as URL query parameters.
 */
package com.pelnevo.common.api

import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

// 提交咨询表单
class AskCommitFormApi(
        httpOnNextListener: HttpOnNextListener<String>,
        rxAppCompatActivity: RxAppCompatActivity,
        var payType: Int,
        var problemDescription: String, // 问题描述
        var questionType: String,  // 问题类型
        var uploadData: String,  // 上传资料附件地址
        var uploadVideo: String,  // 上传视频链接
        var userId: String,
        var userPhone: String

) : BaseApi<String>(httpOnNextListener, rxAppCompatActivity) {
    /**
     * Unlike the favorite requests, this class does not override call, so BaseApi decides how the
     * String result is produced.
     */
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        val httpService = retrofit.create(HttpService::class.java)
        // The arguments must stay in this order to match commitAskForm's parameters. Swapping two
        // String values would still compile.
        return httpService.commitAskForm(payType,problemDescription, questionType,uploadData, uploadVideo,userId,userPhone)
    }

}
