/*
 * Declares the Retrofit endpoints for growth measurements, vaccine and health-exam records, file
 * upload, search, picture recognition and expert questions. Each method returns an RxJava
 * Observable of a BaseResultEntity that wraps the payload type. Form-encoded POSTs put their
 * @Field values in the request body, while @Query values go into the URL, including on the POSTs
 * that send no body. Paths that start with a slash resolve against the server root and ignore any
 * path in the Retrofit base URL, while the other paths are appended to it. Api classes such as
 * GetWeightListApi create a proxy with retrofit.create and call one method on it.
 */
package com.pelnevo.operation.api

import com.pelnevo.common.bean.PicBean
import com.pelnevo.operation.model.AddVaccineRecordModel
import com.pelnevo.operation.model.AskRemoteDataModel
import com.pelnevo.operation.model.BodyListModel
import com.pelnevo.operation.model.ExaminationDetailModel
import com.pelnevo.operation.model.Expert
import com.pelnevo.operation.model.HeadListModel
import com.pelnevo.operation.model.HeightListModel
import com.pelnevo.operation.model.PaiyiPaiBean
import com.pelnevo.operation.model.SearchListModel
import com.pelnevo.operation.model.SearchTypeModel
import com.pelnevo.operation.model.VaccineDetailModel
import com.pelnevo.operation.model.VaccineListModel
import com.pelnevo.operation.model.WeightListModel
import com.pelnevo.zretrofit.api.BaseResultEntity
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Retrofit implements this interface at runtime. Only the annotation names, such as babyId versus
 * childId, are sent to the server; the Kotlin parameter names are not. A null title in
 * getSearchList is left out of the query string. The upload sends bucketName in the URL and the
 * file as a multipart part.
 */
interface HttpService {
    //获取测量记录
    @FormUrlEncoded
    @POST("baby/body/list")
    fun getBodyList(@Field("babyId") babyId: String): Observable<BaseResultEntity<List<BodyListModel>>>

    //添加测量记录
    @FormUrlEncoded
    @POST("baby/body/info")
    fun addBabyInfoRecord(
        @Field("childId") childId: String,
        @Field("headCircumference") headCircumference: Double,
        @Field("height") height: Double,
        @Field("weight") weight: Double,
        @Field("id") id: String
    ): Observable<BaseResultEntity<String>>

    //疫苗记录列表
    @FormUrlEncoded
    @POST("vaccine/list")
    fun getVaccineList(@Field("babyId") babyId: String): Observable<BaseResultEntity<List<VaccineListModel>>>

    //添加预防接种
    @FormUrlEncoded
    @POST("vaccineRecord/save")
    fun addVaccineRecord(
            @Field("babyId") babyId: String,
            @Field("vaccineId") vaccineId: String
    ): Observable<BaseResultEntity<AddVaccineRecordModel>>

    //取消接种记录
    @FormUrlEncoded
    @POST("vaccineRecord/del")
    fun delVaccineRecord(
            @Field("babyId") babyId: String,
            @Field("vaccineId") vaccineId: String
    ): Observable<BaseResultEntity<String>>

    //疫苗记录详情
    @FormUrlEncoded
    @POST("vaccine/detail")
    fun getVaccineDetails(
            @Field("babyId") babyId: String,
            @Field("vaccineId") vaccineId: String
    ): Observable<BaseResultEntity<VaccineDetailModel>>

    //获取体重记录列表
    @GET("baby/growth/weight")
    fun getWeightList(@Query("childId") childId: String, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResultEntity<List<WeightListModel>>>

    //获取身高记录列表
    @GET("baby/growth/height")
    fun getHeightList(@Query("childId") childId: String, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResultEntity<List<HeightListModel>>>

    //获取头围记录列表
    @GET("baby/growth/head/circumference")
    fun getHeadList(
            @Query("childId") childId: String,
            @Query("page") page: Int,
            @Query("size") size: Int
    ): Observable<BaseResultEntity<List<HeadListModel>>>

    //健康体检记录体检列表
    @FormUrlEncoded
    @POST("healthexam/list")
    fun getExaminationList(@Field("babyId") babyId: String): Observable<BaseResultEntity<List<VaccineListModel>>>

    //保存体检记录
    @FormUrlEncoded
    @POST("/healthexamrecord/save")
    fun addExaminationRecord(@Field("babyId") babyId: String, @Field("healthExamId") healthExamId: String): Observable<BaseResultEntity<AddExaminationRecordModel>>

    //接口调用：体检记录详情
    @FormUrlEncoded
    @POST("healthexam/detail")
    fun getExaminationDetail(
            @Field("babyId") babyId: String,
            @Field("healthExamId") healthExamId: String
    ): Observable<BaseResultEntity<ExaminationDetailModel>>


    //取消体检记录
    @FormUrlEncoded
    @POST("/healthexamrecord/del")
    fun deleteExaminationRecord(@Field("babyId") babyId: String, @Field("healthExamId") healthExamId: String): Observable<BaseResultEntity<String>>

    //上传单个文件
    @Multipart
    @POST("/upload/object")
    fun uploadSingleFiles(@Query("bucketName") bucketName: String, @Part part: MultipartBody.Part): Observable<BaseResultEntity<PicBean>>

    //获取搜索类型
    @GET("search/type")
    fun getSearchType(): Observable<BaseResultEntity<SearchTypeModel>>

    //获取搜索列表
    @GET("search/list")
    fun getSearchList(
        @Query("searchTypeEnum") searchTypeEnum: String,
        @Query("title") title: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<BaseResultEntity<SearchListModel>>

    //拍一拍识别结果
    @POST("/picture/study")
    fun paiYiPaiResult(@Query("url") url: String): Observable<BaseResultEntity<PaiyiPaiBean>>

    //咨询专家
    @GET("user/expert/list")
    fun getAskExpertList(@Query("payType") payType: String): Observable<BaseResultEntity<List<Expert>>>

    //我的问题列表
    @GET("user/question/data")
    fun getAskRemoteData(): Observable<BaseResultEntity<AskRemoteDataModel>>

    //专家详情
    @GET("expert/detail")
    fun getExpertDetail(@Query("id") id: String): Observable<BaseResultEntity<ExpertDetailModel>>

    //回复评估
    @POST("user/question/appraisal")
    fun replyAppraisal(@Query("id") id: String, @Query("appraisal") appraisal: String): Observable<BaseResultEntity<Any>>

    //获取列表默认值
    @GET("/baby/growth/default")
    fun getGrowthDefault(@Query("childId")childId: String):Observable<BaseResultEntity<GrowthDefaultModel>>

    /**
     * babyId is substituted into the path and URL-encoded, so a slash inside it does not add a
     * path segment. Unlike getBodyList, this returns a single BodyListModel rather than a list.
     */
    @GET("/baby/{babyId}/body")
    fun getBabyMeasure(@Path("babyId") babyId: String): Observable<BaseResultEntity<BodyListModel>>


    /**
     * Both id and userId go into the query string and the body is empty; QuestionDetailsApi calls
     * this method.
     */
    @POST("user/question/detail")
    fun getQuestionDetail(@Query("id") id: String,@Query("userId") userId: String): Observable<BaseResultEntity<QuestionDetailModel>>
}
