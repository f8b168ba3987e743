/*
 * Retrofit interface for the school section on HOST_SHENGYA: listing and detailing items by xtId,
 * fetching a paper's questions, checking a tool, and posting browse counts, scores, plays, watch
 * time and answers. Calls with a Path parameter put their string id into the address, so
 * getQuestions("p7") requests /v1/school/papers/p7/questions. The two submit overloads share one
 * address and are told apart only by the Java type of their body. unLimitSubmit takes the same
 * SubmitAnswerReq as submit but returns a CareerReport.
 */
package com.allalix.yxrequest.career.school;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.BuildConfig;
import com.allalix.yxrequest.career.school.entity.Caniuse;
import com.allalix.yxrequest.career.school.entity.CareerReport;
import com.allalix.yxrequest.career.school.entity.CareerSchoolDetail;
import com.allalix.yxrequest.career.school.entity.CareerSchoolListEntity;
import com.allalix.yxrequest.career.school.entity.CareerXtPlayEntity;
import com.allalix.yxrequest.career.school.entity.CountBrowseEntity;
import com.allalix.yxrequest.career.school.entity.QuestionEntity;
import com.allalix.yxrequest.career.school.entity.VideoCountScore;
import com.allalix.yxrequest.career.school.request.CountBrowse;
import com.allalix.yxrequest.career.school.request.CountScore;
import com.allalix.yxrequest.career.school.request.PowerIdBody;
import com.allalix.yxrequest.career.school.request.SubmitAnswer4ElectiveReq;
import com.allalix.yxrequest.career.school.request.SubmitAnswerReq;
import com.allalix.yxrequest.career.school.request.WatchTime;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@BaseUrl(baseUrl = BuildConfig.HOST_SHENGYA)
public interface SchoolService {

    /**
     * CountBrowse carries an int type and a targetId; the reply is a CountBrowseEntity.
     */
    @POST("/v1/school/count-browse")
    Flowable<YxHttpResult<CountBrowseEntity>> countBrowse(@Body CountBrowse arg0);

    /**
     * CountScore declares no fields of its own; the reply is a VideoCountScore.
     */
    @POST("/v1/school/count-score")
    Flowable<YxHttpResult<VideoCountScore>> countScore(@Body CountScore score);

    /**
     * xtId is put into the path, so "x1" gives /v1/school/x1/career-xt-detail, and Retrofit
     * URL-encodes it.
     */
    @GET("/v1/school/{xtId}/career-xt-detail")
    Flowable<YxHttpResult<CareerSchoolDetail>> getCareerXtDetail(@Path("xtId") String xtId);

    /**
     * version is a query string; the reply's CareerSchoolListEntity lists entries, each with its
     * sections.
     */
    @GET("/v1/school/career-xt-list")
    Flowable<YxHttpResult<CareerSchoolListEntity>> getCareerXtList(@Query("version") String version);

    @GET("/v1/school/papers/{paperId}/questions")
    Flowable<YxHttpResult<QuestionEntity>> getQuestions(@Path("paperId") String paperId);

    /**
     * toolId is put into the path between /v1/school/ and /tool-caniuse.
     */
    @GET("/v1/school/{toolId}/tool-caniuse")
    Flowable<YxHttpResult<Caniuse>> getToolCaniuse(@Path("toolId") String toolId);

    /**
     * PowerIdBody wraps one int id; the reply's CareerXtPlayEntity carries a browseCount.
     */
    @POST("/v1/school/career-xt-play")
    Flowable<YxHttpResult<CareerXtPlayEntity>> postCareerXtPlay(@Body PowerIdBody arg0);

    /**
     * A SubmitAnswerReq built with the three-argument constructor leaves toolsId null; the
     * four-argument one sets it.
     */
    @POST("/v1/school/submit")
    Flowable<YxHttpResult<Object>> submit(@Body SubmitAnswerReq arg0);

    /** The elective test's answers go to the same address, without a tool id. */
    @POST("/v1/school/submit")
    Flowable<YxHttpResult<Object>> submit(@Body SubmitAnswer4ElectiveReq arg0);

    /**
     * WatchTime declares no fields of its own; the result data is untyped Object.
     */
    @POST("/v1/school/submit-watch-time")
    Flowable<YxHttpResult<Object>> submitWatchTime(@Body WatchTime watchTime);

    /**
     * Same body type as submit, but its result data is a CareerReport instead of Object.
     */
    @POST("/v1/school/un-limit-submit")
    Flowable<YxHttpResult<CareerReport>> unLimitSubmit(@Body SubmitAnswerReq arg0);
}
