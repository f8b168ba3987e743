/*
 * Drives the video homepage with two independent requests: playback data for one lesson, and the
 * course's homepage data. loadVideoPlay shows a progress indicator before its request and
 * dismisses it when the request ends, while loadHomePage runs without one. Both deliver their
 * results on the main thread. Failures lead to a failure message or an empty page.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxrequest.lives.entity.LiveHomePage;
import com.allalix.yxrequest.lives.entity.VideoPlay;

public class VideoHomepagePresenter implements LiveContract.VideoHomepagePresenter {
    private LiveContract.VideoHomepageView view;
    private LiveTask liveTask;

    public VideoHomepagePresenter(LiveContract.VideoHomepageView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    @Override
    public void loadVideoPlay(String courseId, String lessonId) {
        // Progress is shown before subscribing so that doFinally below always has an indicator to
        // dismiss, even if the request fails at once.
        view.showProgress();
        view.addDisposable(liveTask.getVideoPlay(courseId, lessonId)
                .compose(YxSchedulers.ioToMain())
                .doFinally(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<VideoPlay>>() {
                    @Override
                    public void onResult(YxHttpResult<VideoPlay> play) {
                        // Success here means code 0 rather than isSuccess; any other code passes
                        // the server's message to showVideoFailed.
                        if (play.getCode() == 0) {
                            view.showVideoPlay(play.getData());
                        } else {
                            view.showVideoFailed(play.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void loadHomePage(String courseId) {
        view.addDisposable(liveTask.getHomePage(courseId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<LiveHomePage>>() {
                    @Override
                    public void onResult(YxHttpResult<LiveHomePage> home) {
                        if (home.isSuccess()) {
                            view.showHomePage(home.getData());
                        } else {
                            // The view must be an Activity for this cast; a failed homepage
                            // response replaces the page with the empty state.
                            new NoDataView().with((android.app.Activity) view).showEmpty();
                        }
                    }
                }));
    }
}
