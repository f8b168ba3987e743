/*
 * Fetches the content of one knowledge point for the explanation view and hands the reply over
 * unchanged. Each call builds a new KbCommonTask, switches the stream with YxSchedulers.ioToMain
 * and registers the subscription with the view, so the view must exist for the whole life of the
 * presenter.
 */
package com.allalix.hfs.raise.practice.presenter;

import com.allalix.hfs.raise.practice.contract.KnowledgeDetailContract;
import com.allalix.hfs.knowledge.task.KbCommonTask;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;

/**
 * The explanation of a knowledge point: its text sections and videos. The whole answer goes to the view, which checks it.
 */
public class KnowledgeExplainPresenter implements KnowledgeDetailContract.KnowledgeExplainPresenter {

    private final KnowledgeDetailContract.KnowledgeExplainView view;

    public KnowledgeExplainPresenter(KnowledgeDetailContract.KnowledgeExplainView view) {
        this.view = view;
    }

    @Override
    public void loadKnowledgeExplain(String id) {
        // The disposable goes to the view, so closing the view can dispose a request that is still
        // in flight.
        view.addDisposable(new KbCommonTask().loadKnowledgeContent(id)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgeContent>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgeContent> result) {
                        view.onGotKnowledgeExplain(result);
                    }
                }));
    }
}
