/*
 * Sends a user's error report for a question and passes the server's reply to the view. setView
 * must be called first. checkError then shows progress and subscribes to the KbCommonTask request.
 * The view keeps the subscription, and progress is dismissed once the stream ends.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import com.allalix.hfs.knowledge.examquestion.contract.CheckErrorContract;
import com.allalix.hfs.knowledge.task.KbCommonTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ErrorMessage;

/**
 * 描述 用户纠错任务
 */
public class CheckErrorPresenter implements CheckErrorContract.CheckErrorBasePresenter {
    private CheckErrorContract.CheckErrorView view;
    private KbCommonTask task = new KbCommonTask();

    public void setView(CheckErrorContract.CheckErrorView view) {
        this.view = view;
    }

    @Override
    public void checkError(ErrorMessage errorMessage) {
        // Without a view nothing is sent, so calls made before setView are dropped.
        if (view == null) {
            return;
        }
        view.showProgress();
        view.addDisposable(task.checkError(errorMessage)
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        // Any non-null result reaches the view whatever its code, so the view must
                        // check the code itself.
                        if (result != null) {
                            view.onCheckError(result);
                        }
                    }
                }));
    }
}
