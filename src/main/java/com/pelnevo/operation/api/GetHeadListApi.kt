/*
 * Fetches one page of a child's head circumference records. The childId, page and size are stored
 * at construction and forwarded unchanged to HttpService.getHeadList, and call returns the
 * HeadListModel list from the response data.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.HeadListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * @description  宝宝头围列表
 */
class GetHeadListApi : BaseApi<List<HeadListModel>> {

    var childId = ""
    /**
     * The only constructor always overwrites these zero defaults, and nothing checks them, so page
     * 2 with size 10 is sent exactly as 2 and 10.
     */
    var page = 0
    var size = 0

    constructor(httpOnNextListener: HttpOnNextListener<List<HeadListModel>>, rxAppCompatActivity: RxAppCompatActivity, childId: String, page: Int, size: Int) : super(httpOnNextListener, rxAppCompatActivity) {
        this.childId = childId
        this.page = page
        this.size = size
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getHeadList(childId, page, size)
    }

    override fun call(t: BaseResultEntity<List<HeadListModel>>): List<HeadListModel>? {
        return t.data
    }
}
