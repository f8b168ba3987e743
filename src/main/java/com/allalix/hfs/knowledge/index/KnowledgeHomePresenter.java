/*
 * Runs the three knowledge home requests and turns their results into view callbacks. Each load
 * builds an observable from its task object, applies YxSchedulers.applySchedulers, subscribes with
 * a YxSubscriber and gives the resulting disposable to the view through addDisposable. A result
 * with code 0 goes to the success callback with its data, which may be null. Any other code goes
 * to the failure callback. A null result is replaced by a new YxHttpResult with code -1, so
 * failure callbacks never get null from onResult. The three tasks are created once in the
 * constructor and reused for every call.
 */
package com.allalix.hfs.knowledge.index;

import com.allalix.hfs.knowledge.task.ExamPaperTask;
import com.allalix.hfs.knowledge.task.ExamQuestionTask;
import com.allalix.hfs.knowledge.task.RaiseBookTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperLastUpdateInfo;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;

public class KnowledgeHomePresenter implements KnowledgeHomeContract.Presenter {

    private KnowledgeHomeContract.View view;

    private ExamPaperTask examPaperTask;

    private RaiseBookTask raiseBookTask;

    private ExamQuestionTask examQuestionTask;

    /**
     * The view is held for the presenter's lifetime, and all three tasks are built here before any
     * load can run.
     */
    public KnowledgeHomePresenter(KnowledgeHomeContract.View view) {
        this.view = view;
        this.examPaperTask = new ExamPaperTask();
        this.examQuestionTask = new ExamQuestionTask();
        this.raiseBookTask = new RaiseBookTask();
    }

    @Override
    public void loadLastUpdateExamPaper(String knowledgeKey, String key) {
        // With no view there is nowhere to report results or store the subscription, so no request
        // is made.
        if (view != null) {
            view.addDisposable(
                    examPaperTask.getLastUpdateInfo(knowledgeKey, key)
                            .compose(YxSchedulers.applySchedulers())
                            .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperLastUpdateInfo>>() {
                                @Override
                                public void onResult(YxHttpResult<ExamPaperLastUpdateInfo> response) {
                                    if (response != null) {
                                        // Only code 0 counts as success. The view must handle a
                                        // null payload itself.
                                        if (response.getCode() == 0) {
                                            view.onGetLastUpdateExamPaperSuccessfully(response.getData());
                                        } else {
                                            view.onGetLastUpdateExamPaperFailed(response);
                                        }
                                    } else {
                                        YxHttpResult<ExamPaperLastUpdateInfo> errorResponse = new YxHttpResult<>();
                                        // Code -1 marks a missing response; the activity treats it
                                        // like any other failure and shows its no-data layout.
                                        errorResponse.setCode(-1);
                                        view.onGetLastUpdateExamPaperFailed(errorResponse);
                                    }
                                }

                            })
            );
        }

    }

    @Override
    public void loadRaiseBookOverView(int pageResultsCount, int pageIndex) {
        if (view != null) {
            // Follows the same pattern as loadLastUpdateExamPaper. The activity calls it asking
            // for 3 results at page index 0.
            view.addDisposable(
                    raiseBookTask.getRaiseBookOverView(pageResultsCount, pageIndex)
                            .compose(YxSchedulers.applySchedulers())
                            .subscribeWith(new YxSubscriber<YxHttpResult<RaiseBookOverView>>() {
                                @Override
                                public void onResult(YxHttpResult<RaiseBookOverView> response) {
                                    if (response != null) {
                                        if (response.getCode() == 0) {
                                            view.onGetRaiseBookOverViewSuccessfully(response.getData());
                                        } else {
                                            view.onGetRaiseBookOverViewFailed(response);
                                        }

                                    } else {
                                        YxHttpResult<RaiseBookOverView> errorResponse = new YxHttpResult<>();
                                        // For this synthesized result, the activity's code 2 check
                                        // does not match, so no toast appears, only the no-data
                                        // state.
                                        errorResponse.setCode(-1);
                                        view.onGetRaiseBookOverViewFailed(errorResponse);
                                    }
                                }
                            })
            );
        }
    }

    @Override
    public void loadExamQuestionNum(String knowledgeKey) {
        if (view != null) {
            // Fetches by the period key. The view fills its question grid from the result.
            view.addDisposable(
                    examQuestionTask.getQuestionByPeriod(knowledgeKey)
                            .compose(YxSchedulers.applySchedulers())
                            .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestion>>() {
                                @Override
                                public void onResult(YxHttpResult<ExamQuestion> response) {
                                    if (response != null) {
                                        if (response.getCode() == 0) {
                                            view.onGetExamQuestionSubjectNumSuccessfully(response.getData());
                                        } else {
                                            view.onGetExamQuestionSubjectNumFailed(response);
                                        }
                                    } else {
                                        YxHttpResult<ExamQuestion> errorResponse = new YxHttpResult<>();
                                        errorResponse.setCode(-1);
                                        // On this failure the activity only dismisses progress, so
                                        // the grid keeps whatever it already showed.
                                        view.onGetExamQuestionSubjectNumFailed(errorResponse);
                                    }
                                }
                            })
            );
        }

    }

}
