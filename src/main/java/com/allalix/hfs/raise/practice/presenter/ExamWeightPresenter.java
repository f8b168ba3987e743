/*
 * Loads a knowledge point's content by id through KbCommonTask and passes the raw result to the
 * ExamWeightView, which judges success itself.
 */
package com.allalix.hfs.raise.practice.presenter;

import com.allalix.hfs.raise.practice.contract.KnowledgeDetailContract;
import com.allalix.hfs.knowledge.task.KbCommonTask;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;

/**
 * How much a knowledge point weighs in exams, read from the point's content. The whole answer goes to the view, which checks it.
 */
public class ExamWeightPresenter implements KnowledgeDetailContract.ExamWeightPresenter {

    private final KnowledgeDetailContract.ExamWeightView view;

    public ExamWeightPresenter(KnowledgeDetailContract.ExamWeightView view) {
        this.view = view;
    }

    @Override
    public void loadExamWeight(String id) {
        // The subscription is handed to the view's addDisposable. The chain is composed with
        // YxSchedulers.ioToMain() before subscribing, and onResult forwards every result
        // unchanged.
        view.addDisposable(new KbCommonTask().loadKnowledgeContent(id)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgeContent>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgeContent> result) {
                        view.onGotKnowledgeExamWeight(result);
                    }
                }));
    }
}
