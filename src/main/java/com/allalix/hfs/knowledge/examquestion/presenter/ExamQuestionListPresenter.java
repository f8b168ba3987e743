/*
 * Loads one page of questions for a knowledge point, filtered by subject, version, grade and
 * isMaster, and reports it to the view. setView must come first. The task is exposed so callers
 * can use the same ExamQuestionTask instance.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionListContract;
import com.allalix.hfs.knowledge.task.ExamQuestionTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.KnowledgePointQuestionList;

public class ExamQuestionListPresenter implements ExamQuestionListContract.ExamQuestionListBasePresenter {

    private ExamQuestionListContract.ExamQuestionListView view;
    private ExamQuestionTask task = new ExamQuestionTask();

    public ExamQuestionTask getTask() {
        return task;
    }

    public void setView(ExamQuestionListContract.ExamQuestionListView view) {
        this.view = view;
    }

    @Override
    public void loadQuestionList(long knowledgeId, String subject, String version, String grade, int isMaster, int pageIndex) {
        if (view == null) {
            return;
        }
        // Progress is shown only for page 0, yet dismissProgress runs after every page. For
        // pageIndex 3, the view gets a dismiss call with no matching show.
        if (pageIndex == 0) {
            view.showProgress();
        }
        view.addDisposable(task.getQuestionList(knowledgeId, subject, version, grade, isMaster, pageIndex)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgePointQuestionList>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgePointQuestionList> result) {
                        if (result != null) {
                            // Code 0 hands the page data to the view; other codes pass the server
                            // result to the error callback.
                            if (result.getCode() == 0) {
                                view.onGetExamQuestionList(result.getData());
                            } else {
                                view.onGetExamQuestionListError(result);
                            }
                        } else {
                            // A null reply becomes a code -1 result, so the error callback still
                            // fires.
                            YxHttpResult ret = new YxHttpResult();
                            ret.setCode(-1);
                            view.onGetExamQuestionListError(ret);
                        }
                    }
                }));
    }
}
