/*
 * Asks ExamTask for an exam brief and reports the outcome to the view: progress shows while the
 * request runs, a code of 0 hands the data to onGetBrief, and any other code shows the result's
 * message and the no-network state. examType is sent with every request and starts at 0, so
 * setExamType must run before loadExamBrief when another type is needed.
 */
package com.allalix.exam;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;

public class ExamPresenter implements ExamContract.Presenter {

    private ExamTask task = new ExamTask();

    public int examType;
    private ExamContract.View view;

    public ExamPresenter(ExamContract.View view) {
        this.view = view;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    @Override
    public void loadExamBrief(String examId) {
        view.showProgress(true);
        view.addDisposable(
                task.fetchExamBrief(examId, examType)
                        .subscribeWith(new YxSubscriber<YxHttpResult<ExamBrief>>() {
                            @Override
                            public void call(YxHttpResult<ExamBrief> infoYxHttpResult) {
                                // Progress is hidden before the branch, so it is cleared for both
                                // success and failure codes.
                                view.showProgress(false);

                                if (infoYxHttpResult.getCode() == 0) {
                                    view.onGetBrief(infoYxHttpResult.getData());
                                } else {
                                    infoYxHttpResult.showMessage(view.context());
                                    view.showNoNetwork(true);
                                }
                            }
                        }));
    }
}
