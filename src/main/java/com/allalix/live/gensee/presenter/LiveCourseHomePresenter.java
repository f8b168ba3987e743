/*
 * Fetches the detail and the home page of one course through LiveTask and hands each to the
 * course-home view. Every subscription is registered with the view through addDisposable so the
 * view can dispose it. The two requests are independent. A success calls a show method, and any
 * failure or network error closes the progress indicator. Only a failed detail also shows a toast,
 * with the server message or a fixed fallback text.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.LiveHomePage;

/**
 * Loads the course home of an enrolled course: first its detail, then (asked by the view) its
 * home page with the lessons.
 */
public class LiveCourseHomePresenter {
    private final LiveContract.LiveCourseHomeView view;
    private final LiveTask liveTask;

    public LiveCourseHomePresenter(LiveContract.LiveCourseHomeView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    public void getCourseDetail(String courseId) {
        view.addDisposable(liveTask.getCourseDetail(courseId)
                .subscribeWith(new YxSubscriber<YxHttpResult<CourseDetail>>() {
                    @Override
                    public void onResult(YxHttpResult<CourseDetail> result) {
                        // A success that carries no data takes the failure branch, so
                        // showCourseDetail never receives null.
                        if (result.isSuccess() && result.getData() != null) {
                            view.showCourseDetail(result.getData());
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

    public void getLiveHomePage(String courseId) {
        view.addDisposable(liveTask.getLiveHomePage(courseId)
                .subscribeWith(new YxSubscriber<YxHttpResult<LiveHomePage>>() {
                    @Override
                    public void onResult(YxHttpResult<LiveHomePage> result) {
                        // Unlike the detail, a failed home page shows no toast; the view only
                        // closes its progress.
                        if (result.isSuccess() && result.getData() != null) {
                            view.showLiveHomePage(result.getData());
                        } else {
                            view.dismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber sees the error first, then the indicator is closed.
                        super.onError(e);
                        view.dismissProgress();
                    }
                }));
    }
}
