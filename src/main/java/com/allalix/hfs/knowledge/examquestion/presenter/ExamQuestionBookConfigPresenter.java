/*
 * Loads the question-range options for a period and subject, saves the user's chosen
 * configuration, and reports each outcome to the view. Both calls need setView first and share one
 * ExamQuestionTask. Each shows progress while its request runs and passes its subscription to the
 * view through addDisposable. A code of 0 in the reply counts as success.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionConfigContract;
import com.allalix.hfs.knowledge.task.ExamQuestionTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

/**
 * 描述 题目范围设置任务
 */
public class ExamQuestionBookConfigPresenter implements ExamQuestionConfigContract.ExamQuestionBookConfigBasePresenter {
    private ExamQuestionConfigContract.ExamQuestionBookConfigView view;
    private ExamQuestionTask task = new ExamQuestionTask();

    public void setView(ExamQuestionConfigContract.ExamQuestionBookConfigView view) {
        this.view = view;
    }

    @Override
    public void loadBookConfig(String period, String subject) {
        // With no view there is no request, and the call returns silently.
        if (view == null) {
            return;
        }
        view.showProgress();
        view.addDisposable(task.getBookConfig(period, subject)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestionBookConfig>>() {
                    @Override
                    public void onResult(YxHttpResult<ExamQuestionBookConfig> result) {
                        if (result != null) {
                            // Code 0 delivers the data. Any other code goes to the error callback
                            // with the server's result unchanged.
                            if (result.getCode() == 0) {
                                view.onGetExamQuestionBookConfig(result.getData());
                            } else {
                                view.onGetExamQuestionBookConfigError(result);
                            }
                        } else {
                            // A null result is turned into a new result with code -1, so the view
                            // still gets an error callback.
                            YxHttpResult ret = new YxHttpResult();
                            ret.setCode(-1);
                            view.onGetExamQuestionBookConfigError(ret);
                        }
                    }
                }));
    }

    @Override
    public void saveUserConfig(ExamQuestionUserConfig config) {
        if (view == null) {
            return;
        }
        view.showProgress("正在提交，请稍后...");
        view.addDisposable(task.saveUserConfig(config)
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        // Only a code 0 reply reaches the view. A failing code or a null result
                        // ends with only the progress dismissed, so the view gets no save
                        // callback.
                        if (result != null && result.getCode() == 0) {
                            view.onSetExamQuestionBookConfig(result.getMessage(), result.getCode());
                        }
                    }
                }));
    }
}
