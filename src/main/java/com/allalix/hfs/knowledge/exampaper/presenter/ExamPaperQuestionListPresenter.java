/*
 * Loads the question list of one exam paper through ExamPaperTask and reports the outcome to the
 * attached view. setView must be called before loadExamPaperQuestionList, or the load returns
 * without sending a request. The request runs on the schedulers supplied by YxSchedulers. Its
 * subscription is handed to the view through addDisposable. The progress indicator is dismissed
 * after the stream terminates, whether it succeeded or failed.
 */
package com.allalix.hfs.knowledge.exampaper.presenter;

import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperQuestionListContract;
import com.allalix.hfs.knowledge.task.ExamPaperTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperQuestionList;

public class ExamPaperQuestionListPresenter implements ExamPaperQuestionListContract.ExamPaperQuestionListBasePresenter {
    private ExamPaperTask task;
    private ExamPaperQuestionListContract.ExamPaperQuestionListView view;


    public ExamPaperQuestionListPresenter() {
        task = new ExamPaperTask();
    }

    /**
     * 获取ExamPaperTask
     *
     * @return ExamPaperTask
     */
    public ExamPaperTask getTask() {
        return task;
    }

    public void setView(ExamPaperQuestionListContract.ExamPaperQuestionListView view) {
        this.view = view;
    }

    @Override
    public void loadExamPaperQuestionList(long paperId) {

        // Without a view there is nowhere to show progress or results, so the request is skipped.
        if (view == null) {
            return;
        }
        view.showProgress();
        view.addDisposable(task.getPaperQuestions(paperId)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperQuestionList>>() {
                    @Override
                    public void onResult(YxHttpResult<ExamPaperQuestionList> data) {
                        if (data != null) {
                            // A code of 0 means success, and only the payload goes to the view;
                            // any other code passes the whole result to the error callback so the
                            // view can read the code.
                            if (data.getCode() == 0) {
                                view.onGetExamPaperQuestionList(data.getData());
                            } else {
                                view.onGetExamPaperQuestionListError(data);
                            }
                        } else {
                            // A null result becomes a new result with code -1, so the view handles
                            // it through the same error callback as a failed code.
                            YxHttpResult<ExamPaperQuestionList> httpResult = new YxHttpResult<>();
                            httpResult.setCode(-1);
                            view.onGetExamPaperQuestionListError(httpResult);
                        }
                    }

                }));

    }
}
