/*
 * Drives the course introduction screen. Each public method starts one request through LiveTask,
 * registers the subscription with the view and routes success to a view callback. The outline
 * request is chained after a successful detail, so no outline is fetched for a course whose detail
 * failed. checkCourseConflict opens the progress indicator. sendPayOrder closes it through
 * doFinally however the order ends, without opening it itself. Most failures close the progress
 * and toast the server message or a fixed fallback; the red packet request instead hides the tip.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.lives.entity.CombinationCourseDetail;
import com.allalix.yxrequest.lives.entity.CourseConflict;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import java.util.List;

/**
 * Loads what the course introduction shows (the detail, then the lessons; or a combination course),
 * the red packets of the course, checks a sign-up against the courses already taken and sends the
 * order.
 */
public class LiveCourseIntroPresenter {
    private final LiveContract.LiveCourseIntroView view;
    private final LiveTask liveTask;

    public LiveCourseIntroPresenter(LiveContract.LiveCourseIntroView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    /**
     * The detail is shown first; the lessons are requested after it, because the view places the
     * current lesson by the detail's server time.
     */
    public void getCourseDetail(final String courseId) {
        view.addDisposable(liveTask.getCourseDetail(courseId)
                .subscribeWith(new YxSubscriber<YxHttpResult<CourseDetail>>() {
                    @Override
                    public void onResult(YxHttpResult<CourseDetail> result) {
                        // A success without data counts as a failure, so showCourseDetail never
                        // gets null.
                        if (result.isSuccess() && result.getData() != null) {
                            view.showCourseDetail(result.getData());
                            // The outline request only starts here, so setOutlines can never
                            // arrive before showCourseDetail.
                            loadOutlines(courseId);
                        } else {
                            view.dismissProgress();
                            view.toast(result.getMessage() == null ? "加载失败" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * There is no failure branch and no onError override: a failed or errored outline request does
     * not call setOutlines at all, and a success passes getData through unchecked, so it may be
     * null.
     */
    private void loadOutlines(String courseId) {
        view.addDisposable(liveTask.getCourseOutline(courseId)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CourseOutline>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CourseOutline>> result) {
                        if (result.isSuccess()) {
                            view.setOutlines(result.getData());
                        }
                    }
                }));
    }

    public void getCombinationCourseDetail(String courseId) {
        view.addDisposable(liveTask.getCombinationCourseDetail(courseId)
                .subscribeWith(new YxSubscriber<YxHttpResult<CombinationCourseDetail>>() {
                    @Override
                    public void onResult(YxHttpResult<CombinationCourseDetail> result) {
                        // Same rule as the detail: success with null data shows the failure toast
                        // instead.
                        if (result.isSuccess() && result.getData() != null) {
                            view.showCombinationCourseDetail(result.getData());
                        } else {
                            view.dismissProgress();
                            view.toast(result.getMessage() == null ? "加载失败" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * goodType is a Good value. No red packet, or a failed request, hides the red packet tip.
     */
    public void getRedPacketList(int goodType, String courseId) {
        view.addDisposable(liveTask.getCourseCoupons(goodType, courseId)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CourseCoupons>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CourseCoupons>> result) {
                        List<CourseCoupons> data = result.getData();
                        // An empty list counts like missing data, so getRedPacketListSucc only
                        // ever gets a non-empty list, and showNoRedPacket covers failure, null,
                        // empty and network error alike.
                        if (result.isSuccess() && data != null && !data.isEmpty()) {
                            view.getRedPacketListSucc(data);
                        } else {
                            view.showNoRedPacket();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showNoRedPacket();
                    }
                }));
    }

    /**
     * A null conflict (failed request) makes the view do nothing, so the progress is closed here.
     */
    public void checkCourseConflict(String courseId) {
        // On a successful answer nothing in this method closes the indicator; in this class only
        // sendPayOrder's doFinally does.
        view.showProgress();
        view.addDisposable(liveTask.checkCourseConflict(courseId)
                .subscribeWith(new YxSubscriber<YxHttpResult<CourseConflict>>() {
                    @Override
                    public void onResult(YxHttpResult<CourseConflict> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            view.setCourseConflict(result.getData());
                        } else {
                            view.dismissProgress();
                            view.toast(result.getMessage() == null ? "加载失败" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                    }
                }));
    }

    public void sendPayOrder(VoSendPayReq req) {
        // doFinally runs dismissProgress after the subscriber has handled the result or the error,
        // or when the subscription is disposed, so the indicator is closed whichever way the order
        // ends.
        view.addDisposable(liveTask.sendPayOrder(req)
                .doFinally(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<PaymentsResult>>() {
                    @Override
                    public void onResult(YxHttpResult<PaymentsResult> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            view.setShiedPayOrder(result.getData());
                        } else {
                            // Unlike the other methods, a failure here ignores the server message
                            // and uses ToastUtils with the view's context. With no onError
                            // override, a network error shows no toast from this class.
                            ToastUtils.showToast(view.context(), "报名失败");
                        }
                    }
                }));
    }
}
