/*
 * Fetches the question list of one raise-book exam paper by its id and hands the outcome to an
 * attached view. The view must be set through setView first; with no view, loadExamPaperQuestions
 * neither requests nor shows anything. RaiseBookTask supplies the request. Progress is shown
 * before subscribing and dismissed after termination, and the subscription is registered with the
 * view through addDisposable.
 */
package com.allalix.hfs.knowledge.raisebook.presenter;

import com.allalix.hfs.knowledge.raisebook.contract.RaiseBookExamPaperQuestionListContract;
import com.allalix.hfs.knowledge.task.RaiseBookTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

public class RaiseBookExamPaperQuestionListPresenter implements
        RaiseBookExamPaperQuestionListContract.RaiseBookExamPaperQuestionListBasePresenter {

    private RaiseBookExamPaperQuestionListContract.RaiseBookExamPaperQuestionListView view;

    private RaiseBookTask task = new RaiseBookTask();

    public void setView(RaiseBookExamPaperQuestionListContract.RaiseBookExamPaperQuestionListView view) {
        this.view = view;
    }

    @Override
    public void loadExamPaperQuestions(String examPaperId) {
        if (view != null) {
            view.showProgress();
            // The examPaperId goes to the task unchanged; an empty or unknown id is left to the
            // server to reject with a nonzero code.
            view.addDisposable(task.getExamPaperQuestionList(examPaperId)
                    .compose(YxSchedulers.applySchedulers())
                    .doAfterTerminate(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<RaiseBookExamPaperQuestionList>>() {

                        @Override
                        public void call(YxHttpResult<RaiseBookExamPaperQuestionList> result) {
                            // There are three outcomes: code 0 delivers the list, a nonzero code
                            // delivers the whole result as an error, and a null result becomes an
                            // error with code -1.
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    view.onGetRaiseBookExamPaperQuestionList(result.getData());
                                } else {
                                    view.onGetRaiseBookExamPaperQuestionError(result);
                                }
                            } else {
                                // The explicit type argument builds an empty result, and code -1
                                // is set so the view can tell this case from server codes.
                                YxHttpResult<RaiseBookExamPaperQuestionList> errorResult = new YxHttpResult<RaiseBookExamPaperQuestionList>();
                                errorResult.setCode(-1);
                                view.onGetRaiseBookExamPaperQuestionError(errorResult);
                            }
                        }
                    }));
        }
    }

}
