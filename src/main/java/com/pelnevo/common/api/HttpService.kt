/*
 * Declares the Retrofit endpoints used by the common module's requests. Methods that return
 * Observable<BaseResultEntity<...>> are the ones BaseApi subclasses return from getObservable,
 * where the envelope is unwrapped. The two methods that return Call give the parsed bean directly,
 * with no envelope. Paths with a leading slash resolve from the host root, while the others are
 * added to the base URL's path.
 */
package com.pelnevo.common.api

import com.pelnevo.common.bean.CityBean
import com.pelnevo.common.bean.MemberLevelCommonModel
import com.pelnevo.common.bean.PicBean
import com.pelnevo.common.bean.WeChatBean
import com.pelnevo.common.model.FavoriteModel
import com.pelnevo.common.model.bean.BaseBean
import com.pelnevo.zretrofit.api.BaseResultEntity
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import rx.Observable

interface HttpService {

    /**
     * Sends many files in one multipart request. bucketName goes in the URL and each part is its
     * own body section. Connection:close asks the server to close the connection after responding.
     */
    @POST("/upload/batch/object")
    @Multipart
    @Headers("Connection:close")
    fun uploadMoreFiles(@Query("bucketName")bucketName: String, @Part parts: List<MultipartBody.Part>):
        Observable<BaseResultEntity<List<PicBean>>>

    /// ================user==========================
    @FormUrlEncoded
    @POST("usercenter/collection/save")
    fun addFavorite(@Field("collectionId") collectionId: String, @Field("collectionType") collectionType: String,@Field("userId") userId:String
    ):Observable<BaseResultEntity<FavoriteModel>>
    /**
     * Uses the same three form fields as addFavorite but posts to the del path. Form encoding puts
     * them in the request body.
     */
    @FormUrlEncoded
    @POST("usercenter/collection/del")
    fun deleteFavorite(@Field("collectionId") collectionId: String, @Field("collectionType") collectionType: String,@Field("userId") userId:String
    ):Observable<BaseResultEntity<String>>
    /**
     * Sends no collectionType, so the lookup uses only the collection id and the user.
     */
    @FormUrlEncoded
    @POST("usercenter/collection/query")
    fun getIsFavorite(@Field("collectionId") collectionId: String,@Field("userId") userId:String):Observable<BaseResultEntity<FavoriteModel>>


    // 发起咨询
    @POST("user/question/form")
    fun commitAskForm(@Query("payType") payType: Int,
                         @Query("problemDescription") problemDescription: String
                         ,@Query("questionType") questionType: String
                         ,@Query("uploadData") uploadData: String
                         ,@Query("uploadVideo") uploadVideo: String
                         ,@Query("userId") userId: String
                         ,@Query("userPhone") userPhone: String
    ):Observable<BaseResultEntity<String>>


    /**
     * Like commitAskForm, this POST carries its values in the query string and has no body.
     */
    @POST("/social/check")
    fun checkThirdBind(@Query("providerId") providerId: String
                         ,@Query("providerUserId") providerUserId: String
    ):Observable<BaseResultEntity<BaseBean>>


    /**
     * A standard OAuth2 code exchange: code comes from the authorization step and grant_type names
     * the flow. It returns a Call, so the caller runs it directly.
     */
    @GET("/sns/oauth2/access_token")
    fun getThirdLoginOpenId(@Query("appid") appid: String,
                            @Query("secret") secret: String,
                            @Query("code") code: String,
                            @Query("grant_type") type: String
    ):Call<WeChatBean>

    /**
     * Takes the access token and openid obtained from getThirdLoginOpenId.
     */
    @GET("/sns/userinfo")
    fun getWeChatInfo(@Query("access_token") token: String,
                       @Query("openid") openid: String
    ):Call<WeChatBean>


    /**
     * Looks up a region by name only, while updateRegion also needs a code.
     */
    @POST("/region/result")
    fun checkRegion(@Query("name") name: String
                       ,@Query("userId") userId: String
    ):Observable<BaseResultEntity<CityBean>>

    @POST("/region/new")
    fun updateRegion(@Query("name") name: String
                       ,@Query("code") code: String,
                       @Query("userId") userId: String
    ):Observable<BaseResultEntity<CityBean>>

    /**
     * Has no leading slash, so it resolves under the base URL's path, unlike the region endpoints.
     */
    @POST("memberDetail")
    fun getMemberLevel(@Query("userId") userId: String
    ):Observable<BaseResultEntity<MemberLevelCommonModel>>


}
