/*
 * Fetches a paper's knowledge-point states and its question lost-score analysis through
 * ExamLostAnalysisTask and reports each outcome to the view. Each load subscribes to the task's
 * stream and registers the subscription with the view through addDisposable. A response with code
 * 0 passes its data to the view's show method. Any other code sends the whole result to the
 * matching error method, and a null response is ignored. Neither load does anything when the
 * presenter was built with a null view.
 */
package com.allalix.exam.lostAnalysis.presenter;

import com.allalix.exam.lostAnalysis.ExamLostAnalysisTask;
import com.allalix.exam.lostAnalysis.contract.ExamQuestionLostAnalysisContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperKnowledgeState;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;

import java.util.List;

public class ExamQuestionLostAnalysisPresenter implements ExamQuestionLostAnalysisContract.ExamQuestionLostAnalysisBasePresenter {
    private ExamQuestionLostAnalysisContract.ExamQuestionLostAnalysisView view;
    private ExamLostAnalysisTask task;

    public ExamQuestionLostAnalysisPresenter(ExamQuestionLostAnalysisContract.ExamQuestionLostAnalysisView view) {
        this.view = view;
        task = new ExamLostAnalysisTask();
    }

    @Override
    public void loadKnowledgeStats(String examId, String paperId) {
        // No progress indicator is shown for this load, unlike loadQuestionLostAnalysis.
        if (view != null) {
            view.addDisposable(
                    task.getPaperKnowledgeStates(examId, paperId)
                            .subscribeWith(new YxSubscriber<YxHttpResult<List<ExamPaperKnowledgeState>>>() {
                                @Override
                                public void onResult(YxHttpResult<List<ExamPaperKnowledgeState>> request) {
                                    if (request != null) {
                                        // Only code 0 counts as success here; request.getData() is
                                        // handed to the view as it is.
                                        if (request.getCode() == 0) {
                                            view.showExamQuestionKnowledgeStat(request.getData());
                                        } else {
                                            view.showGetKnowledgeStatError(request);
                                        }
                                    }
                                }
                            }));
        }
    }

    @Override
    public void loadQuestionLostAnalysis(String examId, String paperId) {
        if (view != null) {
            view.showProgress(true);
            // The indicator is switched off in doFinally, so it goes away after success, error or
            // disposal alike, not only when a result arrives.
            view.addDisposable(
                    task.getQuestionLostAnalysis(examId, paperId)
                            .doFinally(() -> view.showProgress(false))
                            .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperQuestionLostAnalysis>>() {
                                @Override
                                public void onResult(YxHttpResult<ExamPaperQuestionLostAnalysis> request) {
                                    if (request != null) {
                                        if (request.getCode() == 0) {
                                            view.showExamQuestionLostAnalysis(request.getData());
                                        } else {
                                            view.showGetAnalysisError(request);
                                        }
                                    }
                                }
                            }));
        }
    }

}
