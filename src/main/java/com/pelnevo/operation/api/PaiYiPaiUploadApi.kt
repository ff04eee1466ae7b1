/*
 * First step of the photo recognition: wraps one image file as a multipart part and posts it,
 * returning the stored picture's details.
 */
package com.pelnevo.operation.api

import com.pelnevo.common.bean.PicBean
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit
import rx.Observable
import java.io.File

/**
 * Uploads one picture for recognition.
 */
class PaiYiPaiUploadApi(
    httpOnNextListener: HttpOnNextListener<PicBean>,
    rxAppCompatActivity: RxAppCompatActivity,
    var file: File
) : BaseApi<PicBean>(httpOnNextListener, rxAppCompatActivity) {

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        // The form field is named file and keeps the file's own name. The body is built from the
        // File, so its bytes are read when the request is written.
        val part = MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file))
        return retrofit.create(HttpService::class.java).uploadSingleFiles("PAI_OBJECT", part)
    }
}
