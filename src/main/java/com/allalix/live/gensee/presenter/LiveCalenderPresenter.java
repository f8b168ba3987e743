package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.EverydaySession;
import com.allalix.yxrequest.lives.entity.PeriodCoursesDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the calendar: {@link #getEverydaySessionCount} the lesson count of every day from
 * startTime to endTime (a month), {@link #getPeriodCoursesDetail} the lessons from startTime to
 * endTime (a day). Times are milliseconds.
 */
public class LiveCalenderPresenter {
    private final LiveCalenderContract.CalenderView view;
    private final LiveTask liveTask;

    public LiveCalenderPresenter(LiveCalenderContract.CalenderView view) {
        this(view, new LiveTask());
    }

    LiveCalenderPresenter(LiveCalenderContract.CalenderView view, LiveTask liveTask) {
        this.view = view;
        this.liveTask = liveTask;
    }

    /** Day counts; a failed request marks no day. */
    public void getEverydaySessionCount(long startTime, long endTime) {
        view.addDisposable(liveTask.getEverydaySessionCount(startTime, endTime)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<EverydaySession>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<EverydaySession>> result) {
                        List<EverydaySession> data = result.isSuccess() ? result.getData() : null;
                        view.onGetLiveEverydaySessionCount(data == null ? new ArrayList<>() : data);
                    }
                }));
    }

    /** The lessons of a day; a failed request shows the empty day. */
    public void getPeriodCoursesDetail(long startTime, long endTime) {
        view.addDisposable(liveTask.getPeriodCoursesDetail(startTime, endTime)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<PeriodCoursesDetail>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<PeriodCoursesDetail>> result) {
                        if (result.isSuccess()) {
                            List<PeriodCoursesDetail> data = result.getData();
                            view.onGetLivePeriodCoursesDetail(data == null ? new ArrayList<>() : data);
                        } else {
                            view.showNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showNoData();
                    }
                }));
    }
}
