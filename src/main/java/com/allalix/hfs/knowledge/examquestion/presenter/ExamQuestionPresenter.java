/*
 * Loads the ExamQuestion data for a period and passes it to the view. setView must come first. The
 * call shows progress, subscribes through ExamQuestionTask and lets the view keep the
 * subscription. Progress is dismissed once the request ends.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionContract;
import com.allalix.hfs.knowledge.task.ExamQuestionTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;

public class ExamQuestionPresenter implements ExamQuestionContract.ExamQuestionBasePresenter {

    private ExamQuestionContract.ExamQuestionView view;
    private ExamQuestionTask task = new ExamQuestionTask();

    public void setView(ExamQuestionContract.ExamQuestionView view) {
        this.view = view;
    }

    @Override
    public void loadSubjectNum(String period) {
        // Without a view, the request is never started.
        if (view == null) {
            return;
        }
        view.showProgress();
        view.addDisposable(task.getQuestionByPeriod(period)
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestion>>() {
                    @Override
                    public void onResult(YxHttpResult<ExamQuestion> result) {
                        if (result != null) {
                            // Code 0 delivers the data. Other codes, and null replies recast as
                            // code -1, reach the error callback.
                            if (result.getCode() == 0) {
                                view.onGetExamQuestionSubjectNum(result.getData());
                            } else {
                                view.onGetExamQuestionSubjectNumError(result);
                            }
                        } else {
                            YxHttpResult ret = new YxHttpResult();
                            ret.setCode(-1);
                            view.onGetExamQuestionSubjectNumError(ret);
                        }
                    }
                }));
    }
}
