/*
 * Declares the Retrofit endpoints the baby module uses, each returning an RxJava Observable of the
 * shared BaseResultEntity wrapper around the typed payload. Api classes such as ZhouBianApi call
 * one method each on a Retrofit-built proxy. Every path starts with "/", so Retrofit resolves it
 * against the host root of the base URL and drops any path segment the base URL carries. Arguments
 * are sent as URL query parameters or substituted path segments, never as request bodies.
 */
package com.pelnevo.xiyuan_baby.api.service;

import com.pelnevo.xiyuan_baby.bean.CollectBean;
import com.pelnevo.xiyuan_baby.bean.MeasureBean;
import com.pelnevo.xiyuan_baby.bean.QuestionBean;
import com.pelnevo.xiyuan_baby.bean.RankBean;
import com.pelnevo.xiyuan_baby.bean.RecommendBean;
import com.pelnevo.xiyuan_baby.bean.StageBean;
import com.pelnevo.xiyuan_baby.bean.TabBean;
import com.pelnevo.xiyuan_baby.bean.TrunkBean;
import com.pelnevo.xiyuan_baby.bean.ZhouBianBean;
import com.pelnevo.zretrofit.api.BaseResultEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * RxJava,Retrofit配合定义请求Api
 */

public interface HttpService {

    @GET("/user/question/bank")
    Observable<BaseResultEntity<QuestionBean>> getQuestion(@Query("userId") String userId, @Query("babyId") String babyId,
                                                           @Query("babyDate") String babyDate);

    @POST("/user/question/answer")/*回答问题*/
    Observable<BaseResultEntity<QuestionBean>> answer(@Query("userId") String userId, @Query("babyId") String babyId,
                                                      @Query("questionId") String questionId, @Query("answerTypeEnum") String answerTypeEnum);

    @GET("/stage/description")
    Observable<BaseResultEntity<List<StageBean>>> getBabyDesc(@Query("localDate") String localDate);

    @GET("/body/description")
    Observable<BaseResultEntity<List<TrunkBean>>> getTrunkInfo(@Query("localDate") String localDate);

    @GET("/recommend/content")
    Observable<BaseResultEntity<ZhouBianBean>> getZhouBianInfo();

    @GET("/index/baby/picture")
    Observable<BaseResultEntity<String>> getBabyStatePic(@Query("babyId") String babyId);

    /**
     * The id argument replaces the {babyId} segment, so an id of 42 requests /baby/42/body.
     */
    @GET("/baby/{babyId}/body")
    Observable<BaseResultEntity<MeasureBean>> getBabyMeasure(@Path("babyId") String id);

    @GET("/education/base/info")
    Observable<BaseResultEntity<RankBean>> getRankInfo(@Query("userId") String userId);

    /**
     * The page and size ints become query strings, so page 1 and size 10 yield
     * ?sliceId=…&page=1&size=10.
     */
    @GET("/recommend/index/list")
    Observable<BaseResultEntity<List<RecommendBean>>> getIndexRecommendList(@Query("sliceId") String sliceId,
                                                                            @Query("page") int page,@Query("size")int size);

    /**
     * Same paging as the index list, but also keyed by user, baby and a status string that the
     * caller supplies as text.
     */
    @GET("/recommend/list")
    Observable<BaseResultEntity<List<RecommendBean>>> getRecommendList(@Query("userId") String userId,@Query("babyId") String babyId,
                                                                       @Query("sliceId") String sliceId,
                                                                       @Query("page") int page,@Query("size")int size,@Query("status")String status);

    /**
     * Mixes a path segment with a query parameter, so id 7 for a user requests
     * /recommend/7/article?userId=….
     */
    @GET("/recommend/{id}/article")
    Observable<BaseResultEntity<RecommendBean>> getRecommendDetail(@Path("id") String id,@Query("userId") String userId);

    /**
     * Returns the tab definitions that RecommendActivity turns into pager pages. The sibling
     * /slice/all endpoint takes identical arguments.
     */
    @GET("/recommend/slice/index")
    Observable<BaseResultEntity<List<TabBean>>> getSliceIndex(@Query("babyDate") String babyDate,@Query("status")String status);

    @GET("/recommend/slice/all")
    Observable<BaseResultEntity<List<TabBean>>> getSliceOther(@Query("babyDate") String babyDate,@Query("status")String status);

    /**
     * Save and delete take the same three query parameters, so the caller chooses the endpoint by
     * the current collected state.
     */
    @POST("/usercenter/collection/save")
    Observable<BaseResultEntity<CollectBean>> saveCollectInfo(@Query("userId") String userId, @Query("collectionId") String collectionId,
                                                              @Query("collectionType") String collectionType);

    @POST("/usercenter/collection/del")
    Observable<BaseResultEntity<CollectBean>> deleteCollectInfo(@Query("userId") String userId,@Query("collectionId") String collectionId,
                                                                @Query("collectionType") String collectionType);

}
