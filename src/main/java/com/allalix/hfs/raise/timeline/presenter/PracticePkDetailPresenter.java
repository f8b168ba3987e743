/*
 * Loads pages of PK entries for a subject or knowledge point and hands them to a detail view.
 * attachView must run before loadPkList, because it sets both the view and the task that the load
 * uses.
 */
package com.allalix.hfs.raise.timeline.presenter;

import com.allalix.hfs.raise.timeline.task.TimeLinePkTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.raise.entity.pk.PkList;

public class PracticePkDetailPresenter implements PracticePkDetailContract.Prasenter {

    private PracticePkDetailContract.DetailView view;
    private TimeLinePkTask task;

    public void attachView(PracticePkDetailContract.DetailView view) {
        this.view = view;
        task = new TimeLinePkTask();
    }

    @Override
    public void loadPkList(int subjectId, long knowledgeId, int page,int type) {
        // Asks for 20 entries per page. doAfterTerminate stops the view's refresh indicator once
        // the stream completes or errors.
        view.addDisposable(task.getPkList(subjectId,knowledgeId,page,20,type)
                .doAfterTerminate(() -> {
                    view.stopRefresh();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<PkList>>() {
                    @Override
                    public void onResult(YxHttpResult<PkList> result) {
                        if (result.isSuccess()) {
                            // A successful result with code 1 counts as empty only on page 0. For
                            // example, page 0 leads to getSuccNoData, while page 2 leads to
                            // getListSucc with whatever data came back.
                            if ((result.getCode() == 1) && (page == 0)) {
                                view.getSuccNoData();
                            } else {
                                view.getListSucc(result.getData());
                            }
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }

}
