/*
 * Declares the Retrofit endpoints used by the college Api classes, which obtain an implementation
 * through retrofit.create; every method returns an RxJava 1 Observable of BaseResultEntity
 * wrapping its typed payload. Methods marked FormUrlEncoded send their Field parameters as a form
 * body, while Query parameters are appended to the URL. Paths with a leading slash resolve from
 * the host root of the base URL, and the others resolve relative to the base URL's path.
 */
package com.pelnevo.college.api

import com.pelnevo.college.model.ActivityDetailsModel
import com.pelnevo.college.model.ActivityListModel
import com.pelnevo.college.model.CategoryListModel
import com.pelnevo.college.model.CategoryModel
import com.pelnevo.college.model.ClassDetailModel
import com.pelnevo.college.model.ClassModel
import com.pelnevo.college.model.ExpertMainModel
import com.pelnevo.college.model.MemberLevelModel
import com.pelnevo.college.model.OrderInfoModel
import com.pelnevo.college.model.PriceLadderModel
import com.pelnevo.college.model.ServiceProviderModel
import com.pelnevo.college.model.ShoppingCartModel
import com.pelnevo.college.model.VideoBean
import com.pelnevo.zretrofit.api.BaseResultEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import java.util.ArrayList

/**
 * Two methods post to course/list: getExpertRightListData sends its second argument as type and
 * expects ExpertMainModel, while getMainClassList sends it as id and expects ClassModel.
 * removeOneShoppingCart is not form encoded, so both its arguments go into the query string, and
 * its list repeats the key once per element, e.g. ["a","b"] gives productId[]=a&productId[]=b.
 * getCourseDetail likewise puts courseId, id and userId into the URL of a POST. getCurrencyBalance
 * is typed Double, and write calls such as bindRealCard or addToShoppingCart return only a String
 * payload.
 */
interface HttpService {
    /**
     * 名家名师首页
     */
    @POST("school/course/sort")
    fun getExpertMainData(): Observable<BaseResultEntity<ExpertMainModel>>

    /**
     * 名家名师课程列表
     */
    @FormUrlEncoded
    @POST("course/list")
    fun getExpertRightListData(
            @Field("page") page: Int,
            @Field("type") type: String
    ): Observable<BaseResultEntity<ExpertMainModel>>

    /**
     * 分类（课程）列表
     */
    @FormUrlEncoded
    @POST("course/list")
    fun getMainClassList(
            @Field("page") page: Int,
            @Field("id") type: String
    ): Observable<BaseResultEntity<ClassModel>>

    /**
     * 会员等级详情
     */
    @FormUrlEncoded
    @POST("memberLevel/detail")
    fun getMemberLevelDetails(@Field("id") id: String): Observable<BaseResultEntity<MemberLevelModel>>

    /**
     * 会员等级列表
     */
    @FormUrlEncoded
    @POST("memberLevel/list")
    fun getMemberLevelList(@Field("page") page: Int): Observable<BaseResultEntity<List<MemberLevelModel>>>

    /**
     * 获取VIP价格梯度
     */
    @POST("priceLadder")
    fun getPriceLadder(): Observable<BaseResultEntity<List<PriceLadderModel>>>

    /**
     * 获取服务商列表
     */
    @FormUrlEncoded
    @POST("serviceProvider/list")
    fun getServiceProvider(@Field("serviceCity") serviceCity: String): Observable<BaseResultEntity<List<ServiceProviderModel>>>

    /**
     * 获取订单基础数据
     */
    @FormUrlEncoded
    @POST("order")
    fun getOrderInfo(
            @Field("number") number: Int,
            @Field("payType") payType: Int,
            @Field("productId") productId: String,
            @Field("sourceType") sourceType: Int,
            @Field("userId") userId: String
    ): Observable<BaseResultEntity<OrderInfoModel>>

    /**
     * 绑定真实卡
     */
    @FormUrlEncoded
    @POST("findByCard")
    fun bindRealCard(
            @Field("cardNumber") cardNumber: String,
            @Field("cardPassword") cardPassword: String,
            @Field("userId") userId: String
    ): Observable<BaseResultEntity<String>>

    /**
     * 绑定虚拟卡
     */
    @FormUrlEncoded
    @POST("findByCardPassword")
    fun bindVirtualCard(
            @Field("cardPassword") cardPassword: String,
            @Field("userId") userId: String
    ): Observable<BaseResultEntity<String>>

    /**
     * 获取币种余额
     */
    @FormUrlEncoded
    @POST("currency")
    fun getCurrencyBalance(@Field("userId") userId: String): Observable<BaseResultEntity<Double>>

    /**
     * 获取币种订单信息
     */
    @FormUrlEncoded
    @POST("order/currency")
    fun getCurrencyOrderInfo(
            @Field("shopCartInfo") shopCartInfo: String,
            @Field("userId") userId: String
    ): Observable<BaseResultEntity<String>>

    /**
     * 加入购物车
     */
    @FormUrlEncoded
    @POST("shopCart")
    fun addToShoppingCart(
            @Field("userId") userId: String,
            @Field("productId") productId: String
    ): Observable<BaseResultEntity<String>>

    /**
     * 购物车列表
     */
    @FormUrlEncoded
    @POST("shopCart/list")
    fun getShoppingcartList(@Field("userId") userId: String): Observable<BaseResultEntity<List<ShoppingCartModel>>>

    /**
     * 删除单个购物车
     */
    @POST("shopCart/singleEmpty")
    fun removeOneShoppingCart(
            @Query("userId") userId: String,
            @Query("productId[]") productId: ArrayList<String>
    ): Observable<BaseResultEntity<String>>

    /**
     * 清空购物车
     */
    @FormUrlEncoded
    @POST("shopCart/empty")
    fun removeAllShoppingCart(
            @Field("userId") userId: String
    ): Observable<BaseResultEntity<String>>

    /**
     * 百科分类（主）
     */
    @FormUrlEncoded
    @POST("/school/library/page")
    fun getCategotyList(
            @Field("librarySort") librarySort: String,
            @Field("page") page: Int,
            @Field("size")size: Int
    ): Observable<BaseResultEntity<List<CategoryListModel>>>

    /**
     * 百科分类（子）
     */
    @FormUrlEncoded
    @POST("/school/library/sort")
    fun getCotegory(
            @Field("parentId") parentId: String
    ): Observable<BaseResultEntity<List<CategoryModel>>>

    /**
     * 获取课程详情
     */
    @FormUrlEncoded
    @POST("course/detail")
    fun getClassDetails(
            @Field("id") id: String,
            @Field("userId") userId: String
    ): Observable<BaseResultEntity<ClassDetailModel>>

    /**
     * 大师推荐接口
     */
    @GET("course/professor/recommend")
    fun getRecommend(
            @Query("professorId") professorId: String
    ): Observable<BaseResultEntity<ClassDetailExpertRecommendModel>>

    /**
     * Posts the course and user ids to course/getCoursePay; the payload is a plain String, not a
     * course model.
     */
    @FormUrlEncoded
    @POST("course/getCoursePay")
    /**
     * 会员免费购买接口
     */
    fun vipFreeCourse(
            @Field("courseId") courseId: String,
            @Field("userId") userId: String
    ): Observable<BaseResultEntity<String>>

    /**
     * The parameter named id is sent as the facilitator field together with the page number, and
     * the result is a single ActivityListModel rather than a list.
     */
    @FormUrlEncoded
    @POST("activities/list")
    /***
     * 活动列表
     */
    fun getActivityList(@Field("facilitator") id:String,
                        @Field("page") page:Int): Observable<BaseResultEntity<ActivityListModel>>

    /**
     * Sends the activity id and the user id as form fields and maps the payload to
     * ActivityDetailsModel.
     */
    @FormUrlEncoded
    @POST("activities/detail")
    /**
     * 活动详情
     */
    fun getActivityDetails(@Field("id") id:String,
                           @Field("userId") userId:String): Observable<BaseResultEntity<ActivityDetailsModel>>

    /**
     * Called by JoinActivityApi; signUpNumber is form-encoded as decimal text, e.g. 3 becomes
     * signUpNumber=3, and the String payload is the only result.
     */
    @FormUrlEncoded
    @POST("join/activities")
    /**
     * 加入活动
     */
    fun joinActivity(@Field("activitiesId") activitiesId:String,
                     @Field("userId") userId:String,
                     @Field("signUpNumber") signUpNumber:Int): Observable<BaseResultEntity<String>>

    /**
     * 获取视频播放信息
     */
    @POST("/course/directoryDetail")
    fun getCourseDetail(@Query("courseId") courseId: String, @Query("id") id: String, @Query("userId") userId: String): Observable<BaseResultEntity<VideoBean>>

    /**
     * Search results reuse CategoryListModel, the same list type as getCategotyList, with page and
     * size posted next to the title text.
     */
    @FormUrlEncoded
    @POST("school/library/finding")
    /**
     * 搜索百科
     */
    fun encyclopedicSearch(@Field("page") page:Int,@Field("size") size:Int,@Field("title") title:String): Observable<BaseResultEntity<List<CategoryListModel>>>

    /**
     * The userId accompanies the entry id, and the data maps to EncyclopedicDetailModel, whose
     * collectionId may be null.
     */
    @FormUrlEncoded
    @POST("school/library/detail")
    /**
     * 百科详情
     */
    fun encyclopedicDetail(@Field("id") id: String, @Field("userId") userId: String): Observable<BaseResultEntity<EncyclopedicDetailModel>>

    /**
     * The payload is declared as Any, so callers receive it untyped and must cast it or ignore it.
     */
    @FormUrlEncoded
    @POST("school/library/appraisal")
    /**
     * 评价接口
     */
    fun encyclopedicAppraisal(@Field("id") id: String, @Field("remarks") remarks: String,@Field("userId") userId: String): Observable<BaseResultEntity<Any>>
}
