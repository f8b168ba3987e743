/*
 * Asks the server to generate a PK for a subject and knowledge point, and shows a progress
 * indicator while the request runs. The view must be attached before generatePk is called.
 */
package com.allalix.hfs.raise.timeline.presenter;

import com.allalix.hfs.raise.timeline.task.TimeLinePkTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.raise.entity.pk.GeneratePk;

public class PracticePkOtherPresenter implements PracticePkOtherContract.Presenter {

    private PracticePkOtherContract.View view;
    private TimeLinePkTask task = new TimeLinePkTask();

    public void attachView(PracticePkOtherContract.View view) {
        this.view = view;
    }

    @Override
    public void generatePk(int subject, long knowledge) {
        view.showProgress();
        // Passes 1 as the times value on every call. dismissProgress runs once the stream ends or
        // fails, and the result goes to the view without a success check.
        view.addDisposable(task.generatePk(subject, knowledge, 1)
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<GeneratePk>>() {
                    @Override
                    public void onResult(YxHttpResult<GeneratePk> result) {
                        view.getPkIdSucc(result);
                    }
                }));
    }
}
