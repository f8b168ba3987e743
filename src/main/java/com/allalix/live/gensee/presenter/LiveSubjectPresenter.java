/*
 * Loads a tab's live courses in two steps. It first shows the copy cached for the given year, then
 * fetches fresh data. On success it replaces the cache and shows the result. The view can
 * therefore receive showLiveCourses twice per call, cached first and fresh second. The progress
 * indicator is dismissed once the request ends for any reason.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.hfs.room.student.impl.LiveCoursesDbImpl;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.List;

public class LiveSubjectPresenter implements LiveContract.LiveSubjectPresenter {
    private LiveContract.LiveSubjectView view;
    private LiveTask liveTask;

    public LiveSubjectPresenter(LiveContract.LiveSubjectView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    @Override
    public void loadLiveCourses(int courseType, int month, int year) {
        try {
            // The cache read is keyed by year alone, so courseType and month play no part in what
            // is shown from the cache.
            view.showLiveCourses(LiveCoursesDbImpl.INSTANCE.getCourses(year));
        } catch (IllegalStateException e) {
            // Cached courses are skipped; the request below still runs
        }
        // The network request still filters by courseType, month and year, so the fresh list may
        // differ from the cached one shown just before.
        view.addDisposable(liveTask.getLiveCourses(courseType, month, year)
                .compose(YxSchedulers.ioToMain())
                .doFinally(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<LiveSubjectInfo>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<LiveSubjectInfo>> liveSubjectInfo) {
                        if (liveSubjectInfo.isSuccess()) {
                            // The tab's courses are kept under its code, for the next cached
                            // read above and the live tab's new-course dots.
                            if (liveSubjectInfo.getData() != null) {
                                // The cache is only replaced when data is non-null, yet
                                // showLiveCourses below is called with the data even when it is
                                // null.
                                LiveCoursesDbImpl.INSTANCE.replaceCourses(year, liveSubjectInfo.getData());
                            }
                            view.showLiveCourses(liveSubjectInfo.getData());
                        }
                    }
                }));
    }
}
