/*
 * Loads the knowledge data of a textbook version for a grade and subject and passes it to the view
 * keyed by name. The request shows progress, runs through ioToMain, dismisses progress on
 * termination and is registered with the view.
 */
package com.allalix.app_tools.error.present;

import com.allalix.app_tools.error.contract.KnowledgeContract;
import com.allalix.app_tools.error.task.KnowledgeTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.VersionKnowledge;

import java.util.HashMap;

public class VersionKnowledgePresenter implements KnowledgeContract.VersionKnowledgePresent {

    private KnowledgeTask task;
    private KnowledgeContract.VersionKnowledgeView view;

    public VersionKnowledgePresenter(KnowledgeContract.VersionKnowledgeView view) {
        this.view = view;
        task = new KnowledgeTask();
    }

    @Override
    public void loadVersionKnowledge(String grade, String subjectCode, String versionCode) {
        view.showProgress();
        view.addDisposable(task.getVersionKnowledge(grade, subjectCode, versionCode)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<HashMap<String, VersionKnowledge>>>() {

                    @Override
                    public void call(YxHttpResult<HashMap<String, VersionKnowledge>> result) {
                        // Only the code is checked, so a successful response with null data still
                        // reaches the view; versionCode is echoed back so the view can match the
                        // map to the version it asked for. Failures only show the server message
                        // as a toast.
                        if (result.getCode() == 0) {
                            view.onGetVersionKnowledgeSuc(result.getData(), versionCode);
                        } else {
                            view.toast(result.getMsg());
                        }

                    }

                }));
    }
}
