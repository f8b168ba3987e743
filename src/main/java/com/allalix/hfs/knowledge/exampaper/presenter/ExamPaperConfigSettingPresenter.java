/*
 * Sends the exam-paper setting requests for a config-setting view and routes each reply back to
 * it. Each method runs its ExamPaperTask call through YxSchedulers.applySchedulers and hands the
 * subscription to the view through addDisposable. Nothing is sent until setView has supplied a
 * view. getSettingConfig and getUserConfig send code 0 to a success callback, and any other code,
 * or a null reply rewritten as code -1, to the error callback. putSettingConfig passes every reply
 * straight to the view.
 */
package com.allalix.hfs.knowledge.exampaper.presenter;

import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperConfigSettingContract;
import com.allalix.hfs.knowledge.task.ExamPaperTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;

public class ExamPaperConfigSettingPresenter implements ExamPaperConfigSettingContract
        .ExamPaperConfigSettingBasePresenter {

    private ExamPaperConfigSettingContract.ExamPaperConfigSettingView view;

    /**
     * One task per presenter, created when the presenter is built.
     */
    private ExamPaperTask examPaperTask = new ExamPaperTask();

    public void setView(ExamPaperConfigSettingContract
                                .ExamPaperConfigSettingView view) {
        this.view = view;
    }

    @Override
    public void getSettingConfig(String period, String subject) {
        if (view != null) {
            view.showProgress();
            // The subscription goes to the view through addDisposable, so the view decides when it
            // is disposed.
            view.addDisposable(examPaperTask.getPaperConfig(period, subject)
                    .compose(YxSchedulers.applySchedulers())
                    .doAfterTerminate(() -> {
                        view.dismissProgress();
                    })
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperConfig>>() {
                        @Override
                        public void onResult(YxHttpResult<ExamPaperConfig> result) {
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    view.onGetExamPaperSettingConfig(result.getData());
                                } else {
                                    view.onGetExamPaperSettingConfigError(result);
                                }
                            } else {
                                // A null reply is replaced with a result whose code is -1, so the
                                // error callback always gets a non-null result.
                                result = new YxHttpResult<>();
                                result.setCode(-1);
                                view.onGetExamPaperSettingConfigError(result);
                            }
                        }
                    }));
        }

    }

    @Override
    public void putSettingConfig(ExamPaperUserConfig config) {
        if (view != null) {
            // A progress indicator with a custom submitting message, closed by doAfterTerminate
            // like the others.
            view.showProgress("正在提交，请稍后...");
            view.addDisposable(examPaperTask.saveUserConfig(config)
                    .compose(YxSchedulers.applySchedulers())
                    .doAfterTerminate(() -> {
                        view.dismissProgress();
                    })
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                        @Override
                        public void onResult(YxHttpResult result) {
                            // Every reply goes to the one callback whatever its code, and a null
                            // reply is not replaced here, so the view checks the code itself.
                            view.onPutExamPaperSettingConfig(result);
                        }
                    }));
        }
    }

    @Override
    public void getUserConfig(String subject, String subjectName, String pressVersion) {
        if (view != null) {
            view.addDisposable(examPaperTask.getUserConfig(subject, subjectName, pressVersion)
                    .compose(YxSchedulers.applySchedulers())
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperUserConfig>>() {
                        @Override
                        public void onResult(YxHttpResult<ExamPaperUserConfig> result) {
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    ExamPaperUserConfig config = result.getData();
                                    view.onGetExamPaperUserConfig(config);
                                } else {
                                    view.onGetExamPaperSettingConfigError(result);
                                }
                            } else {
                                result = new YxHttpResult<>();
                                result.setCode(-1);
                                view.onGetExamPaperSettingConfigError(result);
                            }
                        }
                    }));
        }
    }
}
