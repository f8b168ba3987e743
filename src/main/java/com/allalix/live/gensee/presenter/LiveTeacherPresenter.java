/*
 * Fetches the teacher introduction for one course and passes it to the view only when the response
 * reports success. Failed responses show nothing. Because doFinally runs on completion, error and
 * disposal alike, the view's progress indicator is dismissed whatever the outcome.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.CourseTeacherIntro;

public class LiveTeacherPresenter implements LiveContract.LiveTeacherPresenter {
    private LiveContract.LiveTeacherView view;
    private LiveTask liveTask;

    public LiveTeacherPresenter(LiveContract.LiveTeacherView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    @Override
    public void loadTeacherIntro(String courseId) {
        view.addDisposable(liveTask.getTeacherIntro(courseId)
                .compose(YxSchedulers.ioToMain())
                .doFinally(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<CourseTeacherIntro>>() {
                    @Override
                    public void onResult(YxHttpResult<CourseTeacherIntro> courseTeacherIntro) {
                        // On failure nothing is sent to the view, so it keeps whatever
                        // introduction it already showed.
                        if (courseTeacherIntro.isSuccess()) {
                            view.showTeacherInto(courseTeacherIntro.getData());
                        }
                    }
                }));
    }
}
