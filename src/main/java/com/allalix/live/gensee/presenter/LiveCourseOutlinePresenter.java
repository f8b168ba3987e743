/*
 * Fetches the lesson outline of one course through LiveTask and passes a successful answer to the
 * outline view, registering the subscription with the view so it can be disposed.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.CourseOutline;

import java.util.List;

/**
 * Loads the lessons (outline) of a live course.
 */
public class LiveCourseOutlinePresenter {
    private final LiveContract.LiveCourseOutlineView view;
    private final LiveTask liveTask;

    public LiveCourseOutlinePresenter(LiveContract.LiveCourseOutlineView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    public void loadCourseOutline(String courseId) {
        view.addDisposable(liveTask.getCourseOutline(courseId)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CourseOutline>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CourseOutline>> result) {
                        // On failure the outline already shown stays as it is.
                        if (result.isSuccess()) {
                            // getData is passed through unchecked, so showCourseOutline may
                            // receive null on a success without data. There is no onError
                            // override, so a network error reaches only the base subscriber.
                            view.showCourseOutline(result.getData());
                        }
                    }
                }));
    }
}
