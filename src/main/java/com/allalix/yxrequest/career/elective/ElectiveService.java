/*
 * Retrofit interface for the elective requests, sent to BuildConfig.HOST_SHENGYA as named by the
 * BaseUrl annotation. Each method returns a Flowable of YxHttpResult wrapping that call's entity,
 * and the methods share no state, so any of them can be called alone. getElectiveResults and
 * getTestReport yield the two YxHttpResult types that ElectiveMergeResult holds side by side.
 */
package com.allalix.yxrequest.career.elective;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.BuildConfig;
import com.allalix.yxrequest.career.elective.entity.Chance;
import com.allalix.yxrequest.career.elective.entity.CpResults;
import com.allalix.yxrequest.career.elective.entity.ElectiveResultEntity;
import com.allalix.yxrequest.career.elective.entity.FinishCount;
import com.allalix.yxrequest.career.elective.entity.RecommendResult;
import com.allalix.yxrequest.career.elective.entity.SearchUniversityEntity;
import com.allalix.yxrequest.career.elective.entity.SubjectSearchQueryEntity;
import com.allalix.yxrequest.career.elective.entity.TestReportEntity;
import com.allalix.yxrequest.career.elective.request.ElectiveConfirmReq;
import com.allalix.yxrequest.users.entity.CareerWxUserInfo;
import io.reactivex.Flowable;
import java.io.Serializable;
import java.util.List;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl(baseUrl = BuildConfig.HOST_SHENGYA)
public interface ElectiveService {

    /**
     * ElectiveConfirmReq declares no fields of its own; the result data is a String.
     */
    @POST("/v1/elective/confirm-elective")
    Flowable<YxHttpResult<String>> confirmElective(@Body ElectiveConfirmReq req);

    @GET("/v1/elective/career-wx-user-info")
    Flowable<YxHttpResult<CareerWxUserInfo>> getCareerWxUserInfo();

    @GET("/v1/elective/chance")
    Flowable<YxHttpResult<Chance>> getChance();

    @GET("/v1/elective/cp-results")
    Flowable<YxHttpResult<CpResults>> getCpResults();

    /**
     * The body is typed Object, so the compiler ties it to no request class, and the path carries
     * no id, so any id has to travel inside the body.
     */
    @POST("/v1/elective/cp-results-by-id")
    Flowable<YxHttpResult<CpResults>> getCpResultsById(@Body Object it);

    /**
     * Unlike most calls here, the data is a List of ElectiveResultEntity rather than a single
     * object.
     */
    @GET("/v1/elective/elective-results")
    Flowable<YxHttpResult<List<ElectiveResultEntity>>> getElectiveResults();

    @GET("/v1/elective/finish-count")
    Flowable<YxHttpResult<FinishCount>> getFinishCount();

    /**
     * type goes as an int query parameter, so it is always sent; type 2 gives ?type=2.
     */
    @GET("/v1/elective/recommend-result")
    Flowable<YxHttpResult<RecommendResult>> getRecommendResult(@Query("type") int type);

    @GET("/v1/elective/test-report")
    Flowable<YxHttpResult<TestReportEntity>> getTestReport();

    /**
     * Removal is a GET with id as query parameter, e.g. removeCp("a1") requests
     * /v1/elective/remove-cp?id=a1; the result data is untyped Object.
     */
    @GET("/v1/elective/remove-cp")
    Flowable<YxHttpResult<Object>> removeCp(@Query("id") String id);

    /**
     * All four arguments become query parameters; searchSubjects("math", 1, 1, 20) gives
     * ?txt=math&type=1&pageNum=1&pageSize=20, and a null txt is left out by Retrofit.
     */
    @GET("/v1/elective/search-subjects")
    Flowable<YxHttpResult<SubjectSearchQueryEntity>> searchSubjects(@Query("txt") String txt, @Query("type") int type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The body is typed Object, so the compiler does not check it against any request class.
     */
    @POST("/v1/elective/search-university")
    Flowable<YxHttpResult<SearchUniversityEntity>> searchUniversity(@Body Object req);
}
