/*
 * Loads the user's video courses and maps the response code to a view state. Code 0 shows the
 * courses, -1 shows an empty page and 1 shows an error page. Any other code leaves the view
 * untouched.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxrequest.lives.entity.MyVideoCourse;

public class MyVideoCoursePresenter implements LiveContract.MyVideoCoursePresenter {
    private LiveContract.MyVideoCourseView view;
    private LiveTask liveTask;

    public MyVideoCoursePresenter(LiveContract.MyVideoCourseView view) {
        this.view = view;
        liveTask = new LiveTask();
    }

    @Override
    public void loadMyVideoCourse() {
        view.addDisposable(liveTask.getMyVideoCourse()
                .subscribeWith(new YxSubscriber<YxHttpResult<MyVideoCourse>>() {
                    @Override
                    public void onResult(YxHttpResult<MyVideoCourse> myVideoCourse) {
                        // Success is judged by the raw code rather than isSuccess, so the three
                        // branches cover exactly the codes 0, -1 and 1.
                        if (myVideoCourse.getCode() == 0) {
                            view.showMyVideoCourse(myVideoCourse.getData());
                        } else if (myVideoCourse.getCode() == -1) {
                            // The view must be a support-library Fragment here, because NoDataView
                            // is attached to it through this cast; another view type fails with
                            // ClassCastException.
                            new NoDataView().with((android.support.v4.app.Fragment) view).showEmpty();
                        } else if (myVideoCourse.getCode() == 1) {
                            new NoDataView().with((android.support.v4.app.Fragment) view).showError();
                        }
                    }
                }));
    }
}
