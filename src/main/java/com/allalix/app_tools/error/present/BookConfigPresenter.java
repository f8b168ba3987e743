/*
 * Fetches the exam-question book configuration through KnowledgeTask and hands either the data or
 * the server message to the view. Both load methods follow the same path: show progress, run the
 * request through ioToMain, dismiss progress once the stream terminates, and register the
 * subscription with the view through addDisposable. Each result callback is read from the view at
 * delivery time and skipped when it is null.
 */
package com.allalix.app_tools.error.present;

import com.allalix.app_tools.error.contract.KnowledgeContract;
import com.allalix.app_tools.error.task.KnowledgeTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;

public class BookConfigPresenter implements KnowledgeContract.BookConfigPresent {

    private KnowledgeTask task;
    private KnowledgeContract.BookConfigView view;

    public BookConfigPresenter(KnowledgeContract.BookConfigView view) {
        this.view = view;
        task = new KnowledgeTask();
    }

    @Override
    public void loadBookConfigFor(String grade, String subjectCode) {
        view.showProgress();
        // Handing the subscription to the view lets the view dispose it along with its own
        // lifecycle, so a late response is not delivered to a torn-down screen.
        view.addDisposable(task.getBookConfigFor(grade, subjectCode)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestionBookConfig>>() {

                    @Override
                    public void call(YxHttpResult<ExamQuestionBookConfig> result) {
                        // A result without data goes to onFailure with the server message instead
                        // of the success callback, so the view receives exactly one of the two per
                        // response.
                        if (result.haveData()) {
                            if (view.onGetExamQuestionBookConfig() != null) {
                                view.onGetExamQuestionBookConfig().invoke(result.getData());
                            }
                        } else {
                            if (view.onFailure() != null) {
                                view.onFailure().invoke(result.getMsg());
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadBookConfig() {
        view.showProgress();
        view.addDisposable(task.getBookConfig()
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestionBookConfig>>() {

                    @Override
                    public void call(YxHttpResult<ExamQuestionBookConfig> result) {
                        if (result.haveData()) {
                            if (view.onGetExamQuestionBookConfig() != null) {
                                view.onGetExamQuestionBookConfig().invoke(result.getData());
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
