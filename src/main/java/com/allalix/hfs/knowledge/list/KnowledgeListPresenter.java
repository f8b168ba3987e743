/*
 * Presenter that fetches weak knowledge points through RaiseTask and passes them to the view. The
 * request is moved from IO work to the main thread, run through YxResultChecker, and wrapped with
 * a progress indicator. The subscription is handed to the view through addDisposable.
 */
package com.allalix.hfs.knowledge.list;

import com.allalix.hfs.knowledge.task.RaiseTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

public class KnowledgeListPresenter implements KnowledgeListContract.Presenter{

    KnowledgeListContract.View view;
    private RaiseTask raiseTask;

    public KnowledgeListPresenter(KnowledgeListContract.View view) {
        this.view = view;
        raiseTask = new RaiseTask();
    }

    @Override
    public void loadKnowledgeList() {
        // Progress is shown synchronously, before the subscription starts.
        view.showProgress();
        view.addDisposable(raiseTask.getWeakKnowledgePoints()
        .compose(YxSchedulers.<YxHttpResult<List<WeakKnowledgePointInfo>>>ioToMain())
        .compose(YxResultChecker.<List<WeakKnowledgePointInfo>>checkResult(true))
        .doAfterTerminate(() -> {
            view.dismissProgress();
        })
        .subscribeWith(new YxSubscriber<YxHttpResult<List<WeakKnowledgePointInfo>>>() {
            @Override
            public void call(YxHttpResult<List<WeakKnowledgePointInfo>> listYxHttpResult) {
                // Only code 0 delivers data to the view; any other code reaching this callback
                // shows the network-error view instead.
                if (listYxHttpResult.getCode() == 0) {
                    view.setDatas(listYxHttpResult.getData());
                } else {
                    view.showNoNetwork();
                }
            }
        }));
    }
}
