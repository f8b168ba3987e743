/*
 * Loads the selectable books for the current grade and saves the user's book choice, both through
 * HomeworkMasterTask. Each call shows progress on the view, registers its subscription with
 * addDisposable and dismisses progress in doFinally. A result with code 0 goes to the success
 * callback and any other code goes to the matching error callback. A null result is turned into a
 * code -1 result before it reaches the error callback. loadBooks and saveBookSetting share no
 * state besides the view and the task, so they can be called in either order.
 */
package com.allalix.hfs.homework.presenter;

import android.text.TextUtils;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.homework.contract.HomeworkSetBookContract;
import com.allalix.hfs.homework.task.HomeworkMasterTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

public class HomeworkBookSettingPresenter implements HomeworkSetBookContract.HomeworkSetBookBasePresenter {

    private HomeworkSetBookContract.HomeworkSetBookView view;
    private HomeworkMasterTask task;

    public HomeworkBookSettingPresenter(HomeworkSetBookContract.HomeworkSetBookView view) {
        this.view = view;
        this.task = new HomeworkMasterTask();
    }

    /**
     * An empty or missing stored grade falls back to a fixed default string, the same rule the
     * other homework presenters use.
     */
    private String getGrade() {
        String grade = KnowledgePref.getGrade();
        if (TextUtils.isEmpty(grade)) {
            grade = "初一";
        }
        return grade;
    }

    @Override
    public void saveBookSetting(ExamQuestionUserConfig examQuestionUserConfig) {
        if (view != null) {
            view.showProgress();
            // The save response carries no typed data, so success only triggers
            // setBookSuccessfully.
            view.addDisposable(task.saveBookConfig(examQuestionUserConfig)
                    .doFinally(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {

                        @Override
                        public void onResult(YxHttpResult yxHttpResult) {
                            if (yxHttpResult != null) {
                                if (yxHttpResult.getCode() == 0) {
                                    view.setBookSuccessfully();
                                } else {
                                    view.setBookError(yxHttpResult);
                                }
                            } else {
                                // yxHttpResult is reassigned so that setBookError gets a non-null
                                // result to read the code from.
                                yxHttpResult = new YxHttpResult<>();
                                yxHttpResult.setCode(-1);
                                view.setBookError(yxHttpResult);
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void loadBooks() {
        if (view != null) {
            view.showProgress();
            // Books are requested for the grade from getGrade, so an empty stored grade still
            // yields the default grade's list.
            view.addDisposable(task.getBookConfig(getGrade())
                    .doFinally(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestionBookConfig>>() {

                        @Override
                        public void onResult(YxHttpResult<ExamQuestionBookConfig> examQuestionBookConfigYxHttpResult) {
                            if (examQuestionBookConfigYxHttpResult != null) {
                                if (examQuestionBookConfigYxHttpResult.getCode() == 0) {
                                    view.setBooks(examQuestionBookConfigYxHttpResult.getData());
                                } else {
                                    view.getBooksError(examQuestionBookConfigYxHttpResult);
                                }
                            } else {
                                examQuestionBookConfigYxHttpResult = new YxHttpResult<>();
                                examQuestionBookConfigYxHttpResult.setCode(-1);
                                view.getBooksError(examQuestionBookConfigYxHttpResult);
                            }
                        }
                    })
            );
        }
    }
}
