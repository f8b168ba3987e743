/*
 * Loads what a paper filter view needs: the list filter options for a config id, the city list and
 * the user's saved exam-paper config. Each request runs through YxSchedulers.applySchedulers and
 * is registered with the view through addDisposable. Nothing is sent while setView has not
 * supplied a view. Code 0 sends the data to the matching success callback; any other code, or a
 * null reply rewritten as code -1, goes to the matching error callback. getExamPaperConfig also
 * tells the view to start the config flow when the call succeeds but no config is saved.
 */
package com.allalix.hfs.knowledge.exampaper.presenter;

import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperListContract;
import com.allalix.hfs.knowledge.task.ExamPaperTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperCityFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperListFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;

public class ExamPaperFilterPresenter implements ExamPaperListContract.ExamPaperFilterBasePresenter {

    /**
     * Set through setView; every request method checks it for null before sending anything.
     */
    private ExamPaperListContract.ExamPaperFilterView view;

    private ExamPaperTask examPaperTask = new ExamPaperTask();

    @Override
    public void getFilter(String configId) {
        if (view != null) {
            // The progress indicator shown here is closed by doAfterTerminate after either
            // completion or error.
            view.showProgress();
            view.addDisposable(examPaperTask.getPaperListFilter(configId)
                    .compose(YxSchedulers.applySchedulers())
                    .doAfterTerminate(() -> {
                        view.dismissProgress();
                    })
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperListFilter>>() {
                        @Override
                        public void onResult(YxHttpResult<ExamPaperListFilter> result) {
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    view.onGetExamPaperFilter(result.getData());
                                } else {
                                    view.onGetExamPaperFilterError(result);
                                }
                            } else {
                                // A null reply becomes a result with code -1, so the error
                                // callback always gets a non-null result.
                                result = new YxHttpResult<>();
                                result.setCode(-1);
                                view.onGetExamPaperFilterError(result);
                            }
                        }
                    }));
        }
    }

    public void setView(ExamPaperListContract.ExamPaperFilterView view) {
        this.view = view;
    }


    @Override
    public void getCityInfo() {
        if (view != null) {
            view.showProgress();
            view.addDisposable(examPaperTask.getCityFilter()
                    .compose(YxSchedulers.applySchedulers())
                    .doAfterTerminate(() -> {
                        view.dismissProgress();
                    })
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperCityFilter>>() {
                        @Override
                        public void onResult(YxHttpResult<ExamPaperCityFilter> result) {
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    view.onGetCityInfo(result.getData());
                                } else {
                                    view.onGetCityInfoError(result);
                                }
                            } else {
                                result = new YxHttpResult<>();
                                result.setCode(-1);
                                view.onGetCityInfoError(result);
                            }
                        }
                    }));
        }
    }

    @Override
    public void getExamPaperConfig(String subject, String subjectName, String pressVersion) {
        if (view != null) {
            view.addDisposable(examPaperTask.getUserConfig(subject, subjectName, pressVersion)
                    .compose(YxSchedulers.applySchedulers())
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperUserConfig>>() {
                        @Override
                        public void onResult(YxHttpResult<ExamPaperUserConfig> result) {
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    ExamPaperUserConfig userConfig = result.getData();
                                    // Example: code 0 with null data means no config is saved yet,
                                    // so startExamPaperConfig gets the pressVersion and subject
                                    // this call was made with. subjectName is not passed on.
                                    if (userConfig != null) {
                                        view.onGetExamPaperConfig(userConfig);
                                    } else {
                                        view.startExamPaperConfig(pressVersion, subject);
                                    }

                                } else {
                                    // Server-side failures and a null reply both reach
                                    // onGetExamPaperConfigError, and startExamPaperConfig is not
                                    // called for them.
                                    view.onGetExamPaperConfigError(result);
                                }
                            } else {
                                result = new YxHttpResult<>();
                                result.setCode(-1);
                                view.onGetExamPaperConfigError(result);
                            }
                        }
                    }));
        }
    }
}
