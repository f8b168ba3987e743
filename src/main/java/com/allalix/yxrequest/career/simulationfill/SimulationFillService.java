/*
 * Retrofit interface for simulated filling on HOST_SHENGYA: colleges recommended by batch,
 * province fill info for a score and rank, supplement info and the saved result, plus two POSTs,
 * operate and refresh-volunteer. Each method returns a Flowable of YxHttpResult; three of them
 * give untyped Object data.
 */
package com.allalix.yxrequest.career.simulationfill;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.BuildConfig;
import com.allalix.yxrequest.career.simulationfill.entity.RecommendCollege;
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillProvinceInfo;
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillResult;
import com.allalix.yxrequest.career.simulationfill.request.OperateSimulationReq;
import com.allalix.yxrequest.career.simulationfill.request.RefreshVolunteerReq;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Simulated volunteer filling on the career server. Every path here is a guess: no caller in the
 * tree shows them (the query names follow the callers' arguments).
 */
@BaseUrl(baseUrl = BuildConfig.HOST_SHENGYA)
public interface SimulationFillService {

    /**
     * pageSize and showRank are int and always sent, so showRank 1 with pageSize 20 adds
     * pageSize=20&showRank=1, while Retrofit leaves out any null String.
     */
    @GET("/v1/simulation-fill/recommend-college")
    Flowable<YxHttpResult<RecommendCollege>> getRecommendCollegeByBatch(@Query("batch") String batch,
            @Query("category") String category, @Query("subjects") String subjects, @Query("pageSize") int pageSize,
            @Query("showRank") int showRank, @Query("searchContent") String searchContent);

    /**
     * OperateSimulationReq declares no fields of its own; the result data is untyped Object.
     */
    @POST("/v1/simulation-fill/operate")
    Flowable<YxHttpResult<Object>> operateSimulation(@Body OperateSimulationReq req);

    /**
     * score and rank travel as strings, so no numeric conversion happens here.
     */
    @GET("/v1/simulation-fill/province-info")
    Flowable<YxHttpResult<SimulationFillProvinceInfo>> getProvinceFillInfo(@Query("category") String category,
            @Query("score") String score, @Query("rank") String rank);

    /**
     * The result data is untyped Object, with no entity class behind it.
     */
    @GET("/v1/simulation-fill/supplement-info")
    Flowable<YxHttpResult<Object>> getSupplementInfo();

    @GET("/v1/simulation-fill/result")
    Flowable<YxHttpResult<SimulationFillResult>> getSimulationFillResult();

    /**
     * RefreshVolunteerReq declares no fields of its own; the result data is untyped Object.
     */
    @POST("/v1/simulation-fill/refresh-volunteer")
    Flowable<YxHttpResult<Object>> refreshVolunteer(@Body RefreshVolunteerReq req);
}
