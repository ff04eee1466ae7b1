/*
 * Fetches one page of a child's height records in the same way GetHeadListApi handles head
 * circumference. The childId, page and size from the constructor feed HttpService.getHeightList,
 * and call extracts the HeightListModel list from the result entity's data.
 */
package com.pelnevo.operation.api

import com.pelnevo.operation.model.HeightListModel
import com.pelnevo.zretrofit.api.BaseApi
import com.pelnevo.zretrofit.api.BaseResultEntity
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import retrofit2.Retrofit
import rx.Observable

/**
 * @description 身高列表
 */
class GetHeightListApi : BaseApi<List<HeightListModel>> {

    var childId = ""
    /**
     * The only constructor always overwrites these zero defaults, and no range check happens here,
     * so a zero or negative size reaches the service unchanged.
     */
    var page = 0
    var size = 0

    constructor(httpOnNextListener: HttpOnNextListener<List<HeightListModel>>, rxAppCompatActivity: RxAppCompatActivity, childId: String, page: Int, size: Int) : super(httpOnNextListener, rxAppCompatActivity) {
        this.childId = childId
        this.page = page
        this.size = size
    }

    override fun getObservable(retrofit: Retrofit): Observable<*> {
        return retrofit.create(HttpService::class.java).getHeightList(childId, page, size)
    }

    override fun call(t: BaseResultEntity<List<HeightListModel>>): List<HeightListModel>? {
        return t.data
    }
}
