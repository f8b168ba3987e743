/*
 * Fetches one page of the exam questions that tested a knowledge point and passes the reply,
 * failed or not, straight to the view.
 */
package com.allalix.hfs.raise.practice.presenter;

import com.allalix.hfs.raise.practice.contract.KnowledgeDetailContract;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeInfo;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;

/**
 * The exam questions that tested a knowledge point. The whole answer goes to the view, which checks it.
 */
public class TestedSubjectsPresenter implements KnowledgeDetailContract.TestedSubjectsPresenter {

    private final KnowledgeDetailContract.TestedSubjectsView view;

    public TestedSubjectsPresenter(KnowledgeDetailContract.TestedSubjectsView view) {
        this.view = view;
    }

    @Override
    public void loadTestedSubjects(String id, int page, int pagesize) {
        // page and pagesize go to RaiseTask unchanged; each call builds a new task, and the
        // subscription is registered with the view so it can be disposed with it.
        view.addDisposable(new RaiseTask().fetchKnowledgeInfo(id, page, pagesize)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgeInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgeInfo> result) {
                        view.onGotTestedSubjects(result);
                    }
                }));
    }
}
