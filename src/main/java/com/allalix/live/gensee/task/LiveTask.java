/*
 * Exposes each LiveCourseService call as a method that passes the service's Flowable through
 * onMain, so scheduling is set in one place. Except uploadStatistics, which subscribes itself, the
 * methods return Flowables nobody has subscribed to yet. The request goes out only when a caller
 * subscribes, and the caller owns that subscription. The service comes from ServiceCreator by
 * default or from the second constructor, so a LiveTask can be backed by any LiveCourseService
 * implementation.
 */
package com.allalix.live.gensee.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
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
import io.reactivex.disposables.Disposable;

/**
 * Wraps LiveCourseService. Every Flowable returned here already works on io and delivers on the
 * main thread.
 */
public class LiveTask {

    /**
     * Set once by a constructor; every method reads it and none replaces it.
     */
    private final LiveCourseService service;

    public LiveTask() {
        // Delegates to the other constructor so the field is assigned in a single place.
        this(ServiceCreator.createService(LiveCourseService.class));
    }

    /**
     * There is no null check: a null service is stored and fails with a NullPointerException on
     * the first method call.
     */
    public LiveTask(LiveCourseService service) {
        this.service = service;
    }

    /**
     * compose applies the transformer to this Flowable before anything subscribes; the explicit
     * type argument keeps the result a Flowable of the same T.
     */
    private static <T> Flowable<T> onMain(Flowable<T> flowable) {
        return flowable.compose(YxSchedulers.<T>switchSchedulers());
    }

    /**
     * The live courses of a grade (the subject tabs): start and limit page the list (-1 from the
     * start); the answer is cached by grade.
     */
    public Flowable<YxHttpResult<List<LiveSubjectInfo>>> getLiveCourses(int start, int limit, int grade) {
        // grade is the int code LiveMainPresenter parses from the tab codes; that presenter drops
        // failed answers before mapping to the list.
        return onMain(service.getLiveCourses(start, limit, grade));
    }

    public Flowable<YxHttpResult<List<LiveSubjectInfo>>> getFreeCourses(int start, int limit, int courseType, String grade) {
        // Same paging as getLiveCourses with a courseType added; LiveMainPresenter passes its
        // cache key as grade.
        return onMain(service.getFreeCourses(start, limit, courseType, grade));
    }

    public Flowable<YxHttpResult<List<LiveSubjectInfo>>> getPastCourses(int start, int limit, String grade) {
        return onMain(service.getPastCourses(start, limit, grade));
    }

    /**
     * grade is the filter built by the caller, e.g. "初二,初中,全部".
     */
    public Flowable<YxHttpResult<List<LivesPublicCourse>>> getPublicCourses(String grade) {
        return onMain(service.getPublicCourses(grade));
    }

    public Flowable<YxHttpResult<ActivateTabs>> getLiveTabs() {
        return onMain(service.getLiveTabs());
    }

    public Flowable<YxHttpResult<GoingSession>> getGoingSession() {
        return onMain(service.getGoingSession());
    }

    public Flowable<YxHttpResult<CourseDetail>> getCourseDetail(String courseId) {
        // Both the home and the intro presenter start from this call and treat a success without
        // data as a failure.
        return onMain(service.getCourseDetail(courseId));
    }

    public Flowable<YxHttpResult<CombinationCourseDetail>> getCombinationCourseDetail(String courseId) {
        return onMain(service.getCombinationCourseDetail(courseId));
    }

    public Flowable<YxHttpResult<List<CourseOutline>>> getCourseOutline(String courseId) {
        return onMain(service.getCourseOutline(courseId));
    }

    public Flowable<YxHttpResult<CourseTeacherIntro>> getTeacherIntro(String teacherId) {
        return onMain(service.getTeacherIntro(teacherId));
    }

    public Flowable<YxHttpResult<CourseConflict>> checkCourseConflict(String courseId) {
        return onMain(service.checkCourseConflict(courseId));
    }

    public Flowable<YxHttpResult<LiveHomePage>> getLiveHomePage(String courseId) {
        return onMain(service.getLiveHomePage(courseId));
    }

    /**
     * state 1 = courses to come, 2 = courses that have ended.
     */
    public Flowable<YxHttpResult<List<MyLiveSubjectInfo>>> getMyCourses(int state) {
        return onMain(service.getMyCourses(state));
    }

    public Flowable<YxHttpResult<LiveParam>> getLiveParam(String courseId, String mtgKey) {
        // The three meeting calls take the same courseId and mtgKey pair and differ only in
        // endpoint and answer type.
        return onMain(service.getLiveParam(courseId, mtgKey));
    }

    public Flowable<YxHttpResult<StatInfo>> getStatistics(String courseId, String mtgKey) {
        return onMain(service.getStatistics(courseId, mtgKey));
    }

    public Flowable<YxHttpResult<ReplayParam>> getReplayParam(String courseId, String mtgKey) {
        return onMain(service.getReplayParam(courseId, mtgKey));
    }

    /**
     * Sent when the room is left; nobody waits for the answer, so it is subscribed here.
     */
    public Disposable uploadStatistics(String courseId, String mtgKey, LiveStatisticsReq req) {
        // subscribeWith starts the request at once and returns the same subscriber, an anonymous
        // YxSubscriber that overrides nothing. Keeping the returned Disposable lets the caller
        // cancel the upload.
        return onMain(service.uploadStatistics(courseId, mtgKey, req))
                .subscribeWith(new YxSubscriber<YxHttpResult<Object>>() {
                });
    }

    /**
     * startTime and endTime are milliseconds; the answer holds the lesson count of every day between.
     */
    public Flowable<YxHttpResult<List<EverydaySession>>> getEverydaySessionCount(long startTime, long endTime) {
        return onMain(service.getEverydaySessionCount(startTime, endTime));
    }

    public Flowable<YxHttpResult<List<PeriodCoursesDetail>>> getPeriodCoursesDetail(long startTime, long endTime) {
        // Same long bounds as getEverydaySessionCount, answered with PeriodCoursesDetail items.
        return onMain(service.getPeriodCoursesDetail(startTime, endTime));
    }

    public Flowable<YxHttpResult<ActivateTabs>> getActivatedTabs(String projectId) {
        return onMain(service.getActivatedTabs(projectId));
    }

    public Flowable<YxHttpResult<List<VideoCourseList>>> getVideoCourses(int tabType, int month, int year, String projectId) {
        return onMain(service.getVideoCourses(tabType, month, year, projectId));
    }

    public Flowable<YxHttpResult<MyVideoCourse>> getMyVideoCourse() {
        return onMain(service.getMyVideoCourse());
    }

    /** Home page of a recorded course. */
    public Flowable<YxHttpResult<LiveHomePage>> getHomePage(String courseId) {
        // Not getLiveHomePage's endpoint, though both answer with LiveHomePage, so the result type
        // alone does not tell live from recorded.
        return onMain(service.getVideoHomePage(courseId));
    }

    public Flowable<YxHttpResult<VideoPlay>> getVideoPlay(String courseId, String lessonId) {
        return onMain(service.getVideoPlay(courseId, lessonId));
    }

    public Flowable<YxHttpResult<List<PackOptions>>> getPackOptions() {
        return onMain(service.getPackOptions());
    }

    public Flowable<YxHttpResult<PaymentsResult>> sendPayOrder(VoSendPayReq req) {
        // Both order presenters add doFinally(view::dismissProgress) on the Flowable returned
        // here, after onMain.
        return onMain(service.sendPayOrder(req));
    }

    /**
     * goodType is a Good value (live course, combination course, video course), goodNo the course.
     */
    public Flowable<YxHttpResult<List<CourseCoupons>>> getCourseCoupons(int goodType, String goodNo) {
        return onMain(service.getCourseCoupons(goodType, goodNo));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Flowable<YxHttpResult> receiveCoupon(String couponId) {
        // The service answers YxHttpResult<Object>. Casting through the raw Flowable returns the
        // same object as Flowable<YxHttpResult>, and the suppressed warnings are these raw and
        // unchecked conversions. Callers get no typed data.
        return (Flowable) onMain(service.receiveCoupon(couponId));
    }

    public Flowable<YxHttpResult<List<Coupons>>> getMyReceivesCoupons() {
        // LiveOrderPresenter turns a failed answer of this call into an empty coupon list.
        return onMain(service.getMyReceivesCoupons());
    }

    public Flowable<YxHttpResult<List<LiveCourseDebitCard>>> getLiveCards() {
        return onMain(service.getLiveCards());
    }
}
