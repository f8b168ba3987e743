/*
 * Drives the PK detail screen. Each request goes through one TimeLinePkTask and is added to the
 * view's disposable container, so the view can cancel it. Results then go to the view's callbacks.
 */
package com.allalix.hfs.raise.timeline.presenter;

import com.allalix.hfs.raise.timeline.task.TimeLinePkTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.pk.PkList;

public class PkDetailPresenter  implements PkDetailContract.Presenter {

    private PkDetailContract.View view;
    private TimeLinePkTask task;

    public PkDetailPresenter(PkDetailContract.View view){
        this.view = view;
        task = new TimeLinePkTask();
    }

    @Override
    public void getPkDetail(String pkId) {
        // Only a successful result reaches getPkDetailSucc. A failure shows its message using the
        // view's context and goes no further.
        view.addDisposable(task.getPkDetail(pkId)
                .subscribeWith(new YxSubscriber<YxHttpResult<PkList.DetailsBean>>() {
                    @Override
                    public void onResult(YxHttpResult<PkList.DetailsBean> result) {
                        if (result.isSuccess()) {
                            view.getPkDetailSucc(result);
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }

    @Override
    public void startPk(String pkId) {
        // Unlike getPkDetail, every join result is forwarded, successful or not, so the view has
        // to check it. Before this point the task has already stored a code-0 result locally.
        view.addDisposable(task.joinPk(pkId)
                .subscribeWith(new YxSubscriber<YxHttpResult<JoinPk>>() {
                    @Override
                    public void onResult(YxHttpResult<JoinPk> result) {
                        view.onStartPkSucc(result);
                    }
                }));
    }

}
