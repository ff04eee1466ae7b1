package com.pelnevo.find.api

import com.pelnevo.common.utils.wangx.DeviceUtils
import com.pelnevo.find.api.service.HttpService
import com.pelnevo.find.model.FindMainBean
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.constant.Cons
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * The banners and categories of the discover home. The device id is the splash's, or read
 * here when the app started elsewhere.
 */
class FindMainApi(listener: HttpOnNextListener<FindMainBean>, rxAppCompatActivity: RxAppCompatActivity) :
        BaseApi<FindMainBean>(listener, rxAppCompatActivity) {
    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).requestFindMainAPI(Cons.DEVICE_ID ?: DeviceUtils.getUniqueId(rxAppCompatActivity))
    }
}
