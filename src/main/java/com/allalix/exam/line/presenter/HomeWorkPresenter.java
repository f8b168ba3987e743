/*
 * Loads pages of online exams for the list screen and fetches the server time for a chosen exam,
 * reporting both through OnLineExamListView. Each request is registered with the view's
 * addDisposable. Results arrive in YxSubscriber.call, where the response code decides between
 * showing data, showing the empty state and showing a toast.
 */
package com.allalix.exam.line.presenter;

import com.allalix.exam.line.contract.OnLineExamContract;
import com.allalix.exam.line.task.OnlineExamTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.online.entity.OnlineExam;
import com.allalix.yxrequest.online.entity.OnlineTime;

public class HomeWorkPresenter implements OnLineExamContract.Presenter {

    private OnlineExamTask task = new OnlineExamTask();
    private OnLineExamContract.OnLineExamListView view;

    public HomeWorkPresenter(OnLineExamContract.OnLineExamListView view) {
        this.view = view;
    }

    @Override
    public void loadExams(int page, int pageSize, String userId) {
        // The progress indicator is dismissed after the stream terminates, whether it completed or
        // failed.
        view.addDisposable(task.getOnlineExams(page, pageSize, userId)
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<OnlineExam>>() {
                    @Override
                    public void call(YxHttpResult<OnlineExam> onlineExamYxHttpResult) {
                        if (onlineExamYxHttpResult.getCode() == 0) {

                            // A successful response without exams shows the empty view only for
                            // page 0. For later pages the list already on screen stays as it is,
                            // which covers running past the last page.
                            if (onlineExamYxHttpResult.getData() == null || onlineExamYxHttpResult.getData().getExams() == null) {
                                if (page == 0) {
                                    view.showEmptyView(true);
                                }
                            } else {
                                view.showEmptyView(false);
                                view.onGetLineExams(page, onlineExamYxHttpResult.getData().getExams());
                            }

                        } else {
                            // Any non-zero code shows the empty view regardless of page. Code 2
                            // also shows the server message as a toast.
                            view.showEmptyView(true);
                        }
                        if (onlineExamYxHttpResult.getCode() == 2)
                            ToastUtils.showToast(view.context(), onlineExamYxHttpResult.getMsg());
                    }
                }));
    }

    @Override
    public void loadTimeStamp(OnlineExam.ExamsBean exam) {
        view.showProgress();
        view.addDisposable(task.getTimeStamp().subscribeWith(new YxSubscriber<YxHttpResult<OnlineTime>>() {
            @Override
            public void call(YxHttpResult<OnlineTime> onlineTimeYxHttpResult) {
                view.dismissProgress();
                if (onlineTimeYxHttpResult.haveData()) {
                    // The exam passed in is handed back with the timestamp, so the view knows
                    // which exam the time belongs to.
                    view.getTimeStampSuccess(onlineTimeYxHttpResult.getData().getTimestamp(),exam);
                } else {
                    ToastUtils.showToast(view.context(), onlineTimeYxHttpResult.getMsg());
                    view.getTimeStampFailure();
                }
            }
        }));

    }
}
