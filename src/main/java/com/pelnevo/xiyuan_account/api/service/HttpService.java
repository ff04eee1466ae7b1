/*
 * Declares the account module's HTTP endpoints as Retrofit methods that return RxJava Observables.
 * The message and question request classes each create a proxy of this interface and return one of
 * its calls. Every method wraps its payload in BaseResultEntity, and the list endpoints take a
 * page and often a size. All arguments go into the query string, even for POST, PUT and DELETE,
 * with three exceptions: updateInfo sends a request body, and the two upload methods send
 * multipart parts.
 */
package com.pelnevo.xiyuan_account.api.service;

import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.bean.CityBean;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.xiyuan_account.bean.ActivityBean;
import com.pelnevo.xiyuan_account.bean.BillBean;
import com.pelnevo.xiyuan_account.bean.CollectBean;
import com.pelnevo.xiyuan_account.bean.LessonsBean;
import com.pelnevo.xiyuan_account.bean.MessageBean;
import com.pelnevo.common.bean.PicBean;
import com.pelnevo.xiyuan_account.bean.QuestionBean;
import com.pelnevo.xiyuan_account.bean.ServiceBean;
import com.pelnevo.xiyuan_account.bean.VipBean;
import com.pelnevo.xiyuan_account.bean.VipRecordBean;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.xiyuan_account.bean.base.BaseData;
import com.pelnevo.zretrofit.api.BaseResultEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment that base URL carries. A null String query argument is left out of the
 * request, while int arguments such as page and size are always sent. Callers must build the
 * MultipartBody.Part values for the two upload methods themselves. uploadMoreFiles sends each list
 * element as its own part.
 */
public interface HttpService {

    /**------------------------------------------1.账户中心 接口----------------------------------------------------**/

    /**
     * 3 获取保姆金余额
     */
    @POST("/currency")
    Observable<BaseResultEntity<Double>> getMoney(@Query("userId") String userId);

    /**
     * 4 保姆金支出记录
     */
    @POST("/currencyRecord")
    Observable<BaseResultEntity<BaseData<BillBean>>> getBillList(@Query("userId") String userId,
                                                          @Query("page") int page,
                                                          @Query("size") int size);

    /**
     * 5 获取VIP中心列表信息
     */
    @POST("/memberDetailList")
    Observable<BaseResultEntity<List<VipBean>>> getVipListInfo(@Query("userId") String userId);

    /**
     * 6 获取VIP个人中心信息
     * @param userId 用户id
     */
    @POST("/memberDetail")
    Observable<BaseResultEntity<VipBean>> getVipInfo(@Query("userId") String userId);

    /**
     * 7 获取VIP记录
     */
    @POST("/myMemberSourceRecord")
    Observable<BaseResultEntity<BaseData<VipRecordBean>>> getVipRecordList(
            @Query("userId") String userId,@Query("page") int page,@Query("size") int size,@Query("sourceType") int sourceType);

    /**
     * 8 获取孕检服务列表
     */
    @POST("/detection/bought")
    Observable<BaseResultEntity<List<ServiceBean>>> getServiceList(@Query("userId") String userId,
                                                                @Query("page") int page,
                                                                @Query("size") int size);

    /**
     * 9 获取活动列表
     */
    @POST("/myActivities/list")
    Observable<BaseResultEntity<BaseData<ActivityBean>>> getActivityList(@Query("userId") String userId,
                                                            @Query("page") int page,
                                                            @Query("size") int size);

    /**
     * 10 获取课程列表
     */
    @POST("/myCourse")
    Observable<BaseResultEntity<BaseData<LessonsBean>>> getLessonsList(@Query("userId") String userId,
                                                                @Query("page") int page,
                                                                @Query("size") int size);

    /**
     * 11 获取向专家提问列表
     */
    @POST("/user/question/list")
    Observable<BaseResultEntity<List<QuestionBean>>> getCurrentQuestion(@Query("userId") String userId,
                                                                 @Query("page") int page,
                                                                 @Query("size") int size);

    /**
     * 12 获取历史提问
     */
    @POST("/user/question/reply")
    Observable<BaseResultEntity<List<QuestionBean>>> getFinishQuestion(@Query("userId") String userId,
                                                                       @Query("page") int page,
                                                                       @Query("size") int size);

    /**
     * 13 获取收藏列表
     */
    @POST("/usercenter/collection/list")
    Observable<BaseResultEntity<List<CollectBean>>> getCollectList(
            @Query("userId") String userId,@Query("typeEnum") String typeEnum,@Query("page") int page);

    /**
     * 14 删除收藏列表
     */
    @POST("/usercenter/collection/del")
    Observable<BaseResultEntity<BaseBean>> deleteCollectInfo(@Query("userId") String userId,
                                              @Query("collectionId") String collectionId,
                                              @Query("collectionType") String collectionType);

    /**
     * 15 登出
     */
    @POST("/logout/user")
    Observable<BaseResultEntity<BaseBean>> loginOut();

    /**------------------------------------------2.设置 接口----------------------------------------------------**/

    /**
     * 1 提交意见反馈
     */
    @POST("/usercenter/feedbackinfo/save")
    Observable<BaseResultEntity<BaseBean>> saveFeedBack(@Query("description") String description,@Query("contactInfo") String contactInfo,
                                         @Query("pictureUrl") String pictureUrl,@Query("userId") String userId);

    /**
     * 2 获取验证码（可以是新旧手机号）
     */
    @GET("/code/sms")
    Observable<BaseResultEntity<BaseBean>> getCode(@Query("mobile") String mobile);

    /**
     * 3 用户上传头像之后更新用户信息
     */
    @POST("/update/user")
    Observable<BaseResultEntity<UserBean>> updateInfo(@Body UserBean userBean);

    /**
     * 4.1 获取旧手机短信验证码
     */
    @GET("/code/sms/update")
    Observable<BaseResultEntity<BaseBean>> getOldPhoneCode(@Query("userId") String userId);

    /**
     * 4.2检查旧手机短信验证码
     */
    @POST("/check/old/phone")
    Observable<BaseResultEntity<String>> checkOldPhoneCode(@Query("userId") String userId,@Query("smsCode") String smsCode);

    /**
     * 4.3 更换手机号
     */
    @POST("/update/user/phone")
    Observable<BaseResultEntity<BaseBean>> checkNewPhone(@Query("phone") String phone,@Query("smsCode") String smsCode,
                                                          @Query("userId") String userId);

    /**
     * 5 QQ和微信解绑
     */
    @DELETE("/social/phone/unband")
    Observable<BaseResultEntity<BaseBean>> unBandQQorWechatAccount(@Query("providerId") String providerId,
                                                                    @Query("providerUserId") String providerUserId,
                                                                    @Query("userId") String userId);

    /**
     * 6 QQ和微信绑定
     */
    @GET("/social/phone/band")
    Observable<BaseResultEntity<BaseBean>> bandQQorWechatAccount(@Query("providerId") String providerId,
                                                                   @Query("providerUserId") String providerUserId,
                                                                   @Query("userId") String userId);

    /**------------------------------------------3.消息 接口----------------------------------------------------**/
    /**
     * 1 消息列表
     */
    @POST("/usercenter/reminduserinfo/list")
    Observable<BaseResultEntity<List<MessageBean>>> getMessageList(
            @Query("page") int page,@Query("type") String type,@Query("userId") String userId);

    /**
     * 2 检测消息中心是否有未读信息
     */
    @POST("/usercenter/reminduserinfo/center/check")
    Observable<BaseResultEntity<Integer>> haveMessage(@Query("userId") String userId);

    /**
     * 3 消息详情
     */
    @POST("/usercenter/reminduserinfo/detail")
    Observable<BaseResultEntity<MessageBean>> getMessageDetail(@Query("remindUserInfoId") String remindUserInfoId,
                                                               @Query("type") String type,@Query("userId") String userId);

    /**
     * 4 检测消息列表是否有未读信息
     */
    @POST("/usercenter/reminduserinfo/list/check")
    Observable<BaseResultEntity<Integer>> haveMessageForList(
            @Query("userId") String userId,@Query("type") String type);

    /**
     * 5 清空未读信息
     */
    @POST("/usercenter/reminduserinfo/list/read")
    Observable<BaseResultEntity<String>> clearMessage(@Query("userId") String userId);

    /**------------------------------------------4.宝宝 接口----------------------------------------------------**/

    /**
     * 1 获取宝宝孕期状态列表
     */
    @POST("/baby/info/list")
    Observable<BaseResultEntity<List<BabyBean>>> getBabyManageList(@Query("userId") String userId);

    /**
     * 2 选择宝宝孕期状态
     */
    @POST("/baby/info")
    Observable<BaseResultEntity<BabyBean>> addBabyInfo(@Query("userId") String userId,
                                          @Query("childPicture") String childPicture,@Query("childName") String childName,
                                          @Query("childSex") String childSex,@Query("childBirthday") String childBirthday,
                                          @Query("pregnantOrNot") String pregnantOrNot);

    /**
     * 3 删除宝宝信息
     */
    @DELETE("/baby/drop")
    Observable<BaseResultEntity<BaseBean>> deleteBabyInfo(@Query("babyId") String babyId,@Query("userId") String userId);

    /**
     * 4 修改宝宝孕期调整为宝宝生日
     */
    @PUT("/baby/info")
    Observable<BaseResultEntity<BabyBean>> updateBabyDay(
            @Query("babyId") String babyId,@Query("localDate") String localDate);

    /**
     * 5 宝宝孕期状态切换
     */
    @PUT("/baby/status")
    Observable<BaseResultEntity<BabyBean>> updateBabyStatus(@Query("babyId") String babyId,@Query("localDate") String localDate,
                                                            @Query("trackStageEnum") String trackStageEnum);

    /**------------------------------------------5.其他 接口----------------------------------------------------**/

    /**
     * 1.1获取城市列表
     */
    @GET("/region/list")
    Observable<BaseResultEntity<List<CityBean>>> getCityList(@Query("parentId") String parentId);

    /**
     * 1.2上传单个文件
     * @param file 文件
     */
    @Multipart
    @POST("/upload/object")
    Observable<BaseResultEntity<PicBean>> uploadSingleFiles(@Query("bucketName") String bucketName, @Part MultipartBody.Part file);

    /**
     * 1.3上传多个文件
     * @param file 文件
     */
    @Multipart
    @POST("/upload/batch/object")
    Observable<BaseResultEntity<List<PicBean>>> uploadMoreFiles(@Query("bucketName") String bucketName, @Part List<MultipartBody.Part> file);

}
