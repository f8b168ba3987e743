/*
 * Loads the content of one knowledge point by its string id through KbCommonTask and shows it on
 * the view. setView must be called first. Progress is shown while the request runs, the view holds
 * the subscription, and progress is dismissed after the stream ends either way.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import com.allalix.hfs.knowledge.examquestion.contract.KnowledgePointCardContract;
import com.allalix.hfs.knowledge.task.KbCommonTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

/**
 * 描述 知识点卡片加载任务
 */
public class KnowledgePointCardPresenter implements KnowledgePointCardContract.KnowledgePointCardBasePresenter {
    private KnowledgePointCardContract.KnowledgePointCardView view;
    private KbCommonTask task = new KbCommonTask();

    public void setView(KnowledgePointCardContract.KnowledgePointCardView view) {
        this.view = view;
    }

    @Override
    public void loadKnowledgePointDetail(String knowledgePointId) {
        // Without a view, the call does nothing.
        if (view == null) {
            return;
        }
        view.showProgress();
        view.addDisposable(task.loadKnowledgeContent(knowledgePointId)
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgeContent>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgeContent> result) {
                        if (result != null) {
                            // Code 0 passes the KnowledgeContent to the view without a null check
                            // on the data.
                            if (result.getCode() == 0) {
                                view.onGetKnowledgePointDetail(result.getData());
                            } else {
                                view.onGetKnowledgePointDetailError(result);
                            }
                        } else {
                            // A null reply is replaced by a code -1 result, so the view still gets
                            // the error callback.
                            YxHttpResult ret = new YxHttpResult();
                            ret.setCode(-1);
                            view.onGetKnowledgePointDetailError(ret);
                        }
                    }
                }));
    }
}
