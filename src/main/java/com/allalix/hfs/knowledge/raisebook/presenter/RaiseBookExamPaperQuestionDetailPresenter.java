/*
 * Loads a single raise-book exam paper question, looked up by an image URL, and passes it to an
 * attached view. setView must run before loadQuestionByImage, because the load does nothing while
 * the view is null. The request comes from RaiseBookTask and is passed through the shared
 * scheduler transformer. Its subscription is handed to the view through addDisposable. The view
 * shows progress before the request and dismisses it once the stream completes or fails.
 */
package com.allalix.hfs.knowledge.raisebook.presenter;

import com.allalix.hfs.knowledge.raisebook.contract.RaiseBookExamPaperQuestionDetailContract;
import com.allalix.hfs.knowledge.task.RaiseBookTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

public class RaiseBookExamPaperQuestionDetailPresenter implements
        RaiseBookExamPaperQuestionDetailContract.RaiseBookExamPaperQuestionDetailBasePresenter {

    private RaiseBookExamPaperQuestionDetailContract.RaiseBookExamPaperQuestionDetailView view;

    /**
     * Each presenter builds its own task, and so its own service instances, when it is created.
     */
    private RaiseBookTask task = new RaiseBookTask();

    public void setView(RaiseBookExamPaperQuestionDetailContract.RaiseBookExamPaperQuestionDetailView view) {
        this.view = view;
    }

    @Override
    public void loadQuestionByImage(String imageUrl) {
        if (view != null) {
            view.showProgress();
            // doAfterTerminate hides the progress indicator on both success and error, so the view
            // never keeps a spinner after a failed request.
            view.addDisposable(task.getExamPaperQuestion(imageUrl).compose(YxSchedulers.applySchedulers())
                    .doAfterTerminate(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<RaiseBookExamPaperQuestionList.ExamPaperQuestion>>() {
                        @Override
                        public void call(YxHttpResult<RaiseBookExamPaperQuestionList.ExamPaperQuestion> result) {
                            // Only code 0 counts as success. Any other code goes to the error
                            // callback with the whole result, so the view can read the code.
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    view.onGetRaiseBookQuestionDetail(result.getData());
                                } else {
                                    view.onGetRaiseBookQuestionDetailError(result);
                                }
                            } else {
                                // A null result carries no code, so a new result with code -1
                                // sends it down the same error path as a server-reported failure.
                                YxHttpResult<RaiseBookExamPaperQuestionList.ExamPaperQuestion> errorResult = new YxHttpResult<>();
                                errorResult.setCode(-1);
                                view.onGetRaiseBookQuestionDetailError(errorResult);
                            }
                        }
                    }));
        }
    }

}
