/*
 * Declares the Retrofit endpoints for the find module, each returning an RxJava Observable of a
 * BaseResultEntity around its payload. Both list endpoints post form fields, and the index
 * endpoint sends deviceId as a query parameter.
 */
package com.pelnevo.find.api.service

import com.pelnevo.find.model.FindDetailsModel
import com.pelnevo.find.model.FindMainBean
import com.pelnevo.find.model.FindModuleListModel
import com.pelnevo.zretrofit.api.BaseResultEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * getServiceDetails is a POST whose id and userId go in the URL query rather than a form body,
 * while vipFreeService posts searchId and userId as form fields and gets back a String payload.
 */
interface HttpService{
    /**
     * 获取发现模块
     */
    @GET("detection/index")
    fun requestFindMainAPI(@Query("deviceId")deviceId:String):Observable<BaseResultEntity<FindMainBean>>
    /**
     * 获取发现列表
     */
    @FormUrlEncoded
    @POST("detection/page")
    fun getFindModuleList(@Field("city") city:String,@Field("page")page:Int, @Field("searchSort") searchSort:String,
                          @Field("size")size:Int):Observable<BaseResultEntity<List<FindModuleListModel>>>
    /**
     * 获取发现搜索列表
     */
    @FormUrlEncoded
    @POST("detection/finding")
    fun searchFindModuleList(@Field("city") city:String,@Field("page") page:Int,@Field("searchSort") searchSort:String,
                             @Field("title") title:String,@Field("size") size:Int):Observable<BaseResultEntity<List<FindModuleListModel>>>
    /**
     * 获取服务详情
     */
    @POST("detection/detail")
    fun getServiceDetails(@Query("id")id:String,@Query("userId")userId:String):Observable<BaseResultEntity<FindDetailsModel>>

    /**
     * vip免费查看
     */
    @FormUrlEncoded
    @POST("detection/freeSearch")
    fun vipFreeService(@Field("searchId")searchId:String,@Field("userId")userId:String):Observable<BaseResultEntity<String>>



}
