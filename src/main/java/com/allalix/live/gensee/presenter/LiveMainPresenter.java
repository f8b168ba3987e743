package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.career.famous.entity.PackOptions;
import com.allalix.yxrequest.lives.entity.ActivateTabs;
import com.allalix.yxrequest.lives.entity.GoingSession;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The live tab: the grade tabs, the lesson going on now, the free courses of a grade and the course
 * packs.
 */
public class LiveMainPresenter {
    private final LiveContract.LiveMainView view;
    private final LiveTask liveTask;

    public LiveMainPresenter(LiveContract.LiveMainView view) {
        this(view, new LiveTask());
    }

    LiveMainPresenter(LiveContract.LiveMainView view, LiveTask liveTask) {
        this.view = view;
        this.liveTask = liveTask;
    }

    /** The view hears of a session only when the request succeeded. */
    public void getGoingSession() {
        view.addDisposable(liveTask.getGoingSession()
                .subscribeWith(new YxSubscriber<YxHttpResult<GoingSession>>() {
                    @Override
                    public void onResult(YxHttpResult<GoingSession> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            view.onGetGoingSession(result.getData());
                        }
                    }
                }));
    }

    /**
     * Builds two parallel lists, tab names and grade codes, in the server's order. Tab codes are
     * decimal strings; a code that is not a number leaves that tab out.
     */
    public void getLiveTabs() {
        view.addDisposable(liveTask.getLiveTabs()
                .subscribeWith(new YxSubscriber<YxHttpResult<ActivateTabs>>() {
                    @Override
                    public void onResult(YxHttpResult<ActivateTabs> result) {
                        if (!result.isSuccess() || result.getData() == null
                                || result.getData().getActivatedTab() == null) {
                            return;
                        }
                        List<String> titles = new ArrayList<>();
                        List<Integer> grades = new ArrayList<>();
                        for (ActivateTabs.ActivatedTabBean bean : result.getData().getActivatedTab()) {
                            try {
                                grades.add(Integer.valueOf(bean.getTabCode()));
                                titles.add(bean.getTabName());
                            } catch (NumberFormatException e) {
                                // left out
                            }
                        }
                        view.onGetLiveTabs(titles, grades);
                    }
                }));
    }

    /**
     * key is the grade filter (e.g. "初二,初中,全部"); the view caches the list under it.
     */
    public void getFreeCourses(int start, int limit, int courseType, final String key) {
        view.addDisposable(liveTask.getFreeCourses(start, limit, courseType, key)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<LiveSubjectInfo>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<LiveSubjectInfo>> result) {
                        if (result.isSuccess()) {
                            List<LiveSubjectInfo> data = result.getData();
                            view.showFreeCourseList(key, data == null ? new ArrayList<>() : data);
                        }
                    }
                }));
    }

    public void getPackOptions() {
        view.addDisposable(liveTask.getPackOptions()
                .subscribeWith(new YxSubscriber<YxHttpResult<List<PackOptions>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<PackOptions>> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            view.showPackOptions(result.getData());
                        }
                    }
                }));
    }

    /**
     * The courses of one grade tab, for the caller to subscribe; a failed request emits nothing.
     */
    public Flowable<List<LiveSubjectInfo>> getSubjectCourses(int start, int limit, int grade) {
        return liveTask.getLiveCourses(start, limit, grade)
                .filter(result -> result.isSuccess() && result.getData() != null)
                .map(YxHttpResult::getData);
    }
}
