/*
 * Declares the Retrofit endpoints behind LiveTask, one method per request, each returning a
 * Flowable of the shared YxHttpResult envelope. Nothing is sent until a returned Flowable is
 * subscribed, and each new subscription sends the request again. The /v2/lives paths cover course
 * lists, details, outlines, teachers, calendar, play and statistics. The /v2/payments paths cover
 * orders, coupons and debit cards. @Path values fill the braces in a path, @Query values become
 * URL parameters, and @Body objects are serialized into the request body by the client's
 * converter.
 */
package com.allalix.live.gensee.task;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.career.famous.entity.PackOptions;
import com.allalix.yxrequest.lives.entity.ActivateTabs;
import com.allalix.yxrequest.lives.entity.CombinationCourseDetail;
import com.allalix.yxrequest.lives.entity.CourseConflict;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.CourseTeacherIntro;
import com.allalix.yxrequest.lives.entity.EverydaySession;
import com.allalix.yxrequest.lives.entity.GoingSession;
import com.allalix.yxrequest.lives.entity.LiveHomePage;
import com.allalix.yxrequest.lives.entity.LiveParam;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;
import com.allalix.yxrequest.lives.entity.LivesPublicCourse;
import com.allalix.yxrequest.lives.entity.MyLiveSubjectInfo;
import com.allalix.yxrequest.lives.entity.MyVideoCourse;
import com.allalix.yxrequest.lives.entity.PeriodCoursesDetail;
import com.allalix.yxrequest.lives.entity.ReplayParam;
import com.allalix.yxrequest.lives.entity.StatInfo;
import com.allalix.yxrequest.lives.entity.VideoCourseList;
import com.allalix.yxrequest.lives.entity.VideoPlay;
import com.allalix.yxrequest.lives.request.LiveStatisticsReq;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server calls of the live and recorded courses: lists, details, outlines, play parameters,
 * orders and coupons. Created on the app's "hfs" client; the base URL is the one the live-course
 * payment service (yxrequest LiveService) uses, and the client's base-URL setting overrides it.
 */
@BaseUrl(baseUrl = "https://api.example")
public interface LiveCourseService {

    /** Courses of one grade tab; start and limit page the list. */
    @GET("/v2/lives/courses")
    Flowable<YxHttpResult<List<LiveSubjectInfo>>> getLiveCourses(@Query("start") int start,
                                                                    @Query("limit") int limit,
                                                                    @Query("grade") int grade);

    /**
     * grade is a String here, unlike the int grade of getLiveCourses. Callers pass a comma-joined
     * filter, which Retrofit encodes as one query value; a null grade drops the parameter.
     */
    @GET("/v2/lives/free-courses")
    Flowable<YxHttpResult<List<LiveSubjectInfo>>> getFreeCourses(@Query("start") int start,
                                                                 @Query("limit") int limit,
                                                                 @Query("courseType") int courseType,
                                                                 @Query("grade") String grade);

    /** The past selection of a grade (the course set "往期精选"). */
    @GET("/v2/lives/past-courses")
    Flowable<YxHttpResult<List<LiveSubjectInfo>>> getPastCourses(@Query("start") int start,
                                                                 @Query("limit") int limit,
                                                                 @Query("grade") String grade);

    /**
     * Has no start or limit parameters, so no paging is sent; grade is the same string filter as
     * for the free courses.
     */
    @GET("/v2/lives/public-courses")
    Flowable<YxHttpResult<List<LivesPublicCourse>>> getPublicCourses(@Query("grade") String grade);

    /**
     * The tab codes in the answer are strings; LiveMainPresenter parses them into the int grades
     * that getLiveCourses takes.
     */
    @GET("/v2/lives/tabs")
    Flowable<YxHttpResult<ActivateTabs>> getLiveTabs();

    @GET("/v2/lives/going-session")
    Flowable<YxHttpResult<GoingSession>> getGoingSession();

    /**
     * The leading slash makes Retrofit resolve each path from the host of the base URL, dropping
     * any path the base URL has. A null courseId fails the request, since Retrofit rejects null
     * path values.
     */
    @GET("/v2/lives/courses/{courseId}")
    Flowable<YxHttpResult<CourseDetail>> getCourseDetail(@Path("courseId") String courseId);

    @GET("/v2/lives/combination-courses/{courseId}")
    Flowable<YxHttpResult<CombinationCourseDetail>> getCombinationCourseDetail(@Path("courseId") String courseId);

    /**
     * Shared by the intro, outline and order presenters, which each judge the answer differently.
     */
    @GET("/v2/lives/courses/{courseId}/outline")
    Flowable<YxHttpResult<List<CourseOutline>>> getCourseOutline(@Path("courseId") String courseId);

    @GET("/v2/lives/teachers/{teacherId}")
    Flowable<YxHttpResult<CourseTeacherIntro>> getTeacherIntro(@Path("teacherId") String teacherId);

    /**
     * The intro presenter calls this before an order and passes the CourseConflict to its view.
     */
    @GET("/v2/lives/courses/{courseId}/conflict")
    Flowable<YxHttpResult<CourseConflict>> checkCourseConflict(@Path("courseId") String courseId);

    /**
     * Recorded courses use getVideoHomePage, which answers with the same LiveHomePage type.
     */
    @GET("/v2/lives/courses/{courseId}/home-page")
    Flowable<YxHttpResult<LiveHomePage>> getLiveHomePage(@Path("courseId") String courseId);

    /**
     * An int query parameter is a primitive, so state is sent on every request.
     */
    @GET("/v2/lives/my-courses")
    Flowable<YxHttpResult<List<MyLiveSubjectInfo>>> getMyCourses(@Query("state") int state);

    /**
     * courseId and mtgKey travel as query parameters; a null value drops that parameter rather
     * than failing the call.
     */
    @GET("/v2/lives/live-param")
    Flowable<YxHttpResult<LiveParam>> getLiveParam(@Query("courseId") String courseId, @Query("mtgKey") String mtgKey);

    /**
     * Same parameter pair as getLiveParam, answered with a ReplayParam.
     */
    @GET("/v2/lives/replay-param")
    Flowable<YxHttpResult<ReplayParam>> getReplayParam(@Query("courseId") String courseId, @Query("mtgKey") String mtgKey);

    @GET("/v2/lives/statistics")
    Flowable<YxHttpResult<StatInfo>> getStatistics(@Query("courseId") String courseId, @Query("mtgKey") String mtgKey);

    /**
     * Same path as getStatistics but POST: the two query parameters go in the URL and the
     * LiveStatisticsReq in the body.
     */
    @POST("/v2/lives/statistics")
    Flowable<YxHttpResult<Object>> uploadStatistics(@Query("courseId") String courseId, @Query("mtgKey") String mtgKey,
                                                    @Body LiveStatisticsReq req);

    /**
     * Takes the same pair of long bounds as getPeriodCoursesDetail below.
     */
    @GET("/v2/lives/calendar/counts")
    Flowable<YxHttpResult<List<EverydaySession>>> getEverydaySessionCount(@Query("startTime") long startTime,
                                                                          @Query("endTime") long endTime);

    @GET("/v2/lives/calendar/sessions")
    Flowable<YxHttpResult<List<PeriodCoursesDetail>>> getPeriodCoursesDetail(@Query("startTime") long startTime,
                                                                            @Query("endTime") long endTime);

    /**
     * Same ActivateTabs answer type as getLiveTabs, selected by a project id in the path.
     */
    @GET("/v2/lives/video-projects/{projectId}/tabs")
    Flowable<YxHttpResult<ActivateTabs>> getActivatedTabs(@Path("projectId") String projectId);

    /**
     * month and year are separate int parameters, so both are always sent.
     */
    @GET("/v2/lives/video-courses")
    Flowable<YxHttpResult<List<VideoCourseList>>> getVideoCourses(@Query("tabType") int tabType,
                                                                  @Query("month") int month,
                                                                  @Query("year") int year,
                                                                  @Query("projectId") String projectId);

    @GET("/v2/lives/my-video-courses")
    Flowable<YxHttpResult<MyVideoCourse>> getMyVideoCourse();

    @GET("/v2/lives/video-courses/{courseId}/home-page")
    Flowable<YxHttpResult<LiveHomePage>> getVideoHomePage(@Path("courseId") String courseId);

    /**
     * Two path segments, course first and then lesson; both must be non-null.
     */
    @GET("/v2/lives/video-courses/{courseId}/lessons/{lessonId}/play")
    Flowable<YxHttpResult<VideoPlay>> getVideoPlay(@Path("courseId") String courseId, @Path("lessonId") String lessonId);

    @GET("/v2/lives/pack-options")
    Flowable<YxHttpResult<List<PackOptions>>> getPackOptions();

    /**
     * Both the intro and the order presenter post their VoSendPayReq through this one endpoint.
     */
    @POST("/v2/payments/orders")
    Flowable<YxHttpResult<PaymentsResult>> sendPayOrder(@Body VoSendPayReq req);

    /**
     * The intro presenter passes its courseId as goodNo.
     */
    @GET("/v2/payments/course-coupons")
    Flowable<YxHttpResult<List<CourseCoupons>>> getCourseCoupons(@Query("goodType") int goodType,
                                                                 @Query("goodNo") String goodNo);

    /**
     * POST with no body; the couponId goes in the path. LiveTask hands this answer out as a raw
     * YxHttpResult.
     */
    @POST("/v2/payments/coupons/{couponId}/receive")
    Flowable<YxHttpResult<Object>> receiveCoupon(@Path("couponId") String couponId);

    @GET("/v2/payments/my-coupons")
    Flowable<YxHttpResult<List<Coupons>>> getMyReceivesCoupons();

    /**
     * Read by LiveOrderPresenter, which turns a failed answer into an empty card list.
     */
    @GET("/v2/payments/live-course-debit-cards")
    Flowable<YxHttpResult<List<LiveCourseDebitCard>>> getLiveCards();
}
