/*
 * Retrofit declaration of five login-related endpoints, each returning an RxJava Observable of
 * BaseResultEntity wrapping a UserBean or a BaseBean. The POSTs send form-encoded fields, while
 * the SMS request is a GET with mobile as a query parameter. Every path starts with "/", so
 * Retrofit resolves it from the host root and drops any path in the base URL.
 */
package com.pelnevo.xiyuan_login.api;

import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseResultEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * LoginApi, RegisterApi, ResetPasswordApi, SmsCodeApi and BindPhoneApi each create this interface
 * with retrofit.create in every getObservable call.
 */
public interface HttpService {

    /**
     * 登录，返回带access_token的用户信息
     */
    @FormUrlEncoded
    @POST("/login")
    Observable<BaseResultEntity<UserBean>> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * 获取短信验证码
     */
    @GET("/code/sms")
    Observable<BaseResultEntity<BaseBean>> getCode(@Query("mobile") String mobile);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/register")
    Observable<BaseResultEntity<BaseBean>> register(@Field("phone") String phone, @Field("code") String code,
                                                    @Field("password") String password);

    /**
     * 重设密码
     */
    @FormUrlEncoded
    @POST("/password/reset")
    Observable<BaseResultEntity<BaseBean>> resetPassword(@Field("phone") String phone, @Field("code") String code,
                                                         @Field("password") String password);

    /**
     * 第三方账号绑定手机号，返回带access_token的用户信息
     */
    @FormUrlEncoded
    @POST("/social/phone/band")
    Observable<BaseResultEntity<UserBean>> bindPhone(@Field("phone") String phone, @Field("code") String code,
                                                     @Field("providerId") String providerId,
                                                     @Field("providerUserId") String providerUserId);
}
