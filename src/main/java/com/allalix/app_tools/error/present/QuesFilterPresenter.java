/*
 * Loads the question filters for a subject and returns them to the view together with the flag the
 * caller passed in. The request shows progress, runs through ioToMain, dismisses progress once it
 * terminates and is registered with the view through addDisposable.
 */
package com.allalix.app_tools.error.present;

import com.allalix.app_tools.error.contract.KnowledgeContract;
import com.allalix.app_tools.error.task.KnowledgeTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionFilter;

import java.util.List;

public class QuesFilterPresenter implements KnowledgeContract.QuesFilterPresenter {

    private KnowledgeTask task;
    private KnowledgeContract.QuesFiltersView view;

    public QuesFilterPresenter(KnowledgeContract.QuesFiltersView view) {
        this.view = view;
        task = new KnowledgeTask();
    }

    @Override
    public void loadQuesFilters(String subjectCode, boolean forMultiFilter) {
        view.showProgress();
        view.addDisposable(task.getQuesFilters(subjectCode)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ExamQuestionFilter>>>() {

                    @Override
                    public void call(YxHttpResult<List<ExamQuestionFilter>> result) {
                        // Without data the server message goes to onFailure; a null callback is
                        // skipped.
                        if (result.haveData()) {
                            if (view.onQuesFilterSuc() != null) {
                                view.onQuesFilterSuc().invoke(result.getData(), forMultiFilter);
                            }
                        } else {
                            if (view.onFailure() != null) {
                                view.onFailure().invoke(result.getMsg());
                            }
                        }
                    }

                }));
    }
}
