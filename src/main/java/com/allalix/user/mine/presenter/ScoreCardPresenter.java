/*
 * Activates a card with a code the user enters. On success it calls onActiveSuccess on the view;
 * on failure it shows the result's message, using the view's context.
 */
package com.allalix.user.mine.presenter;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BasePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.mine.task.UserCenterTask;

public class ScoreCardPresenter extends BasePresenter implements PaymentContract.ScoreCardPresenter {

    private PaymentContract.ScoreCardView view;
    /**
     * The no-argument UserCenterTask builds both the user-center and tiku services.
     */
    private UserCenterTask userCenterTask = new UserCenterTask();

    public ScoreCardPresenter(PaymentContract.ScoreCardView view) {
        super(view.getRxManager());
        this.view = view;
    }

    @Override
    public void activateCard(String code) {
        view.showProgress();
        // The code goes in as activateCard's source argument and HfsCommonPref.getCommonStringY()
        // as its uuid, which is wrapped in the request body.
        addDisposable(userCenterTask.activateCard(code,
                HfsCommonPref.getCommonStringY())
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult result) {
                        if (result.isSuccess()) {
                            view.onActiveSuccess();
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }
}
