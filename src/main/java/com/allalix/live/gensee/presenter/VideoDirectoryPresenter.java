/*
 * Fetches a course's outline and hands the list to the view on the main thread, but only when the
 * response reports success. Failed responses leave the view unchanged. No progress indicator is
 * shown or dismissed here.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.CourseOutline;

import java.util.List;

public class VideoDirectoryPresenter implements LiveContract.VideoDirectoryPresenter {
    private LiveContract.VideoDirectoryView view;
    private LiveTask liveTask;

    public VideoDirectoryPresenter(LiveContract.VideoDirectoryView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    @Override
    public void loadDirectory(String courseId) {
        view.addDisposable(liveTask.getCourseOutline(courseId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CourseOutline>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CourseOutline>> directory) {
                        // On success the data is passed as is, without a null or empty check, so
                        // showDirectory must handle either.
                        if (directory.isSuccess()) {
                            view.showDirectory(directory.getData());
                        }
                    }
                }));
    }
}
