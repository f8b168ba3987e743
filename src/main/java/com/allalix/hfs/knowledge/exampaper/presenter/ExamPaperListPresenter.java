/*
 * Requests one page of exam papers for a list view and passes the reply back. The call runs
 * through YxSchedulers.applySchedulers with a progress indicator that is dismissed once the stream
 * ends, and its subscription is registered with the view. Code 0 delivers the page to
 * onGetExamPaperList; any other code, or a null reply rewritten as code -1, goes to
 * onGetExamPaperListError.
 */
package com.allalix.hfs.knowledge.exampaper.presenter;

import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperListContract;
import com.allalix.hfs.knowledge.task.ExamPaperTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperList;

public class ExamPaperListPresenter implements ExamPaperListContract.ExamPaperListBasePresenter {

    private ExamPaperListContract.ExamPaperListView view;

    private ExamPaperTask examPaperTask = new ExamPaperTask();

    public void setView(ExamPaperListContract.ExamPaperListView view) {
        this.view = view;
    }

    @Override
    public void getExamPaperList(int categoryId, String period, String pressVersion,
                                 String region, int year, int size, int offset) {
        // With no view set, the call is dropped silently and no callback follows.
        if (view != null) {
            view.showProgress();
            // getPaperList receives offset before size, the reverse of this method's own parameter
            // order.
            view.addDisposable(examPaperTask.getPaperList(categoryId, period, pressVersion,
                    region, year, offset, size)
                    .compose(YxSchedulers.applySchedulers())
                    .doAfterTerminate(() -> {
                        view.dismissProgress();
                    })
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperList>>() {
                        @Override
                        public void onResult(YxHttpResult<ExamPaperList> result) {
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    view.onGetExamPaperList(result.getData());
                                } else {
                                    view.onGetExamPaperListError(result);
                                }
                            } else {
                                result = new YxHttpResult<>();
                                result.setCode(-1);
                                view.onGetExamPaperListError(result);
                            }
                        }
                    }));
        }
    }
}
