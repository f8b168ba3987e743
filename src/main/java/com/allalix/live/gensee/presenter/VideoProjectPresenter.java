/*
 * Loads a video project's tab bar and the courses under a tab for a given month and year. loadTabs
 * splits the activated tabs into two lists, names and codes, whose indexes match, and the view
 * receives them together. Course failures switch the activity to an empty page, while tab failures
 * leave the view as it is.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxrequest.lives.entity.ActivateTabs;
import com.allalix.yxrequest.lives.entity.VideoCourseList;

import java.util.ArrayList;
import java.util.List;

public class VideoProjectPresenter implements LiveContract.VideoProjectPresenter {
    private LiveContract.VideoProjectView view;
    private LiveTask liveTask;

    public VideoProjectPresenter(LiveContract.VideoProjectView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    @Override
    public void loadTabs(String projectId) {
        view.addDisposable(liveTask.getActivatedTabs(projectId)
                .subscribeWith(new YxSubscriber<YxHttpResult<ActivateTabs>>() {
                    @Override
                    public void onResult(YxHttpResult<ActivateTabs> activeTabs) {
                        // Code 0 counts as success here. The response data and its activated-tab
                        // list must both be non-null, because they are dereferenced without a
                        // check.
                        if (activeTabs.getCode() == 0) {
                            List<String> tabName = new ArrayList<>();
                            List<Integer> tabCode = new ArrayList<>();
                            for (ActivateTabs.ActivatedTabBean bean : activeTabs.getData().getActivatedTab()) {
                                tabName.add(bean.getTabName());
                                // Names and codes are added in the same loop step, so index i of
                                // tabCode always belongs to the name at index i of tabName.
                                tabCode.add(Integer.valueOf(bean.getTabCode()));
                            }
                            view.showVideoListTabs(tabName, tabCode);
                        }
                    }
                }));
    }

    @Override
    public void loadCourses(int tabType, int month, int year, String projectId) {
        view.addDisposable(liveTask.getVideoCourses(tabType, month, year, projectId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<VideoCourseList>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<VideoCourseList>> course) {
                        // The data is passed as is on success, without a null or empty check, so
                        // showVideoListCourses must handle either.
                        if (course.isSuccess()) {
                            view.showVideoListCourses(course.getData());
                        } else {
                            // The view must be an Activity for this cast; a failed course response
                            // replaces the page with the empty state.
                            new NoDataView().with((android.app.Activity) view).showEmpty();
                        }
                    }
                }));
    }
}
