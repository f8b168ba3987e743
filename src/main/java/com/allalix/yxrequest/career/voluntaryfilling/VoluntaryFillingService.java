/*
 * Declares Retrofit calls for the volunteer-filling screens; each returns an RxJava Flowable of a
 * YxHttpResult wrapping one entity type. The lookups are GETs whose arguments go into the query
 * string, while the two university queries POST a request object as the body. The calls share no
 * state and need no order among them. getMajorSecondClass takes an fc value, and queryMajor takes
 * the same fc along with sc.
 */
package com.allalix.yxrequest.career.voluntaryfilling;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.BuildConfig;
import com.allalix.yxrequest.career.voluntaryfilling.entity.CollegeInfo;
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorFirstClass;
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorQuery;
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorSecondClass;
import com.allalix.yxrequest.career.voluntaryfilling.entity.QueryOptions;
import com.allalix.yxrequest.career.voluntaryfilling.entity.QueryUniversityResult;
import com.allalix.yxrequest.career.voluntaryfilling.entity.ScreenOption;
import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByRankReq;
import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByScoreReq;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The BaseUrl annotation names the build-time host constant; the leading slash on each path makes
 * Retrofit resolve it from that host's root.
 */
@BaseUrl(baseUrl = BuildConfig.HOST_SHENGYA)
public interface VoluntaryFillingService {

    @GET("/v1/voluntary-filling/college-info")
    Flowable<YxHttpResult<CollegeInfo>> getCollegeInfo(@Query("level") String level, @Query("name") String name, @Query("provinceId") String provinceId, @Query("type") String type, @Query("attach") String attach, @Query("attribute") String attribute, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/v1/voluntary-filling/major-first-class")
    Flowable<YxHttpResult<MajorFirstClass>> getMajorFirstClass();

    /**
     * fc is the only parameter; a null fc sends the request with no query string.
     */
    @GET("/v1/voluntary-filling/major-second-class")
    Flowable<YxHttpResult<MajorSecondClass>> getMajorSecondClass(@Query("fc") String fc);

    @GET("/v1/voluntary-filling/screen-option")
    Flowable<YxHttpResult<ScreenOption>> getScreenOption();

    /**
     * The text search sends txt, fc and sc only when non-null, and always sends the int page.
     */
    @GET("/v1/voluntary-filling/query-major")
    Flowable<YxHttpResult<MajorQuery>> queryMajor(@Query("txt") String txt, @Query("fc") String fc, @Query("sc") String sc, @Query("page") int page);

    /**
     * The converter on the Retrofit instance serializes the body object, so the private field
     * names of QueryUniversityByRankReq set the body's keys.
     */
    @POST("/v1/voluntary-filling/query-university-by-rank")
    Flowable<YxHttpResult<QueryUniversityResult>> queryUniversityByRank(@Body QueryUniversityByRankReq req);

    /** The options of the query screen of function func. The path is a guess: no caller shows it. */
    @GET("/v1/voluntary-filling/query-options")
    Flowable<YxHttpResult<QueryOptions>> getQueryOptions(@Query("func") int func);

    /**
     * Returns the same QueryUniversityResult type as queryUniversityByRank, so a result can be
     * read the same way whichever query produced it.
     */
    @POST("/v1/voluntary-filling/query-university-by-score")
    Flowable<YxHttpResult<QueryUniversityResult>> queryUniversityByScore(@Body QueryUniversityByScoreReq req);
}
