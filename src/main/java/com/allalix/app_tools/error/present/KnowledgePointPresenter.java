/*
 * Loads the knowledge points for a school book and subject through KnowledgeTask and reports them
 * to the view. The call shows progress, runs through ioToMain, dismisses progress on termination
 * and registers the subscription with the view.
 */
package com.allalix.app_tools.error.present;

import com.allalix.app_tools.error.contract.KnowledgeContract;
import com.allalix.app_tools.error.task.KnowledgeTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.BookKnowledge;

public class KnowledgePointPresenter implements KnowledgeContract.KnowledgePointPresent {

    private KnowledgeContract.KnowledgePointView view;
    private KnowledgeTask task;

    public KnowledgePointPresenter(KnowledgeContract.KnowledgePointView view) {
        this.view = view;
        task = new KnowledgeTask();
    }


    @Override
    public void loadKnowledgePoints(long schoolBookId, String subjectCode) {
        view.showProgress();
        // The book id and subject code are passed to KnowledgeTask unchanged.
        view.addDisposable(task.getBookKnowledge(schoolBookId, subjectCode)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<BookKnowledge>>() {

                    @Override
                    public void call(YxHttpResult<BookKnowledge> result) {
                        // A response without data sends the server message to onFailure; either
                        // callback is skipped when the view returns null for it.
                        if (result.haveData()) {
                            if (view.onGetKnowledgeSuc() != null) {
                                view.onGetKnowledgeSuc().invoke(result.getData());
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
