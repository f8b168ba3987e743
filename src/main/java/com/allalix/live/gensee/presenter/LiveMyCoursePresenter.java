package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.MyLiveSubjectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the live courses the student signed up for.
 */
public class LiveMyCoursePresenter {
    private final LiveContract.LiveMyCourseView view;
    private final LiveTask liveTask;

    public LiveMyCoursePresenter(LiveContract.LiveMyCourseView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    /**
     * state 1 = courses to come, 2 = courses that have ended. The view always gets a list: a failed
     * request shows as no courses.
     */
    public void loadMyCourses(int state) {
        view.addDisposable(liveTask.getMyCourses(state)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<MyLiveSubjectInfo>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<MyLiveSubjectInfo>> result) {
                        List<MyLiveSubjectInfo> list = result.isSuccess() ? result.getData() : null;
                        view.showMyCourse(list == null ? new ArrayList<>() : list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showMyCourse(new ArrayList<>());
                    }
                }));
    }
}
