/*
 * Sends a custom profile update and notifies the view only when the response code is 0. No
 * progress is shown, and other codes get no callback here.
 */
package com.allalix.user.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.mine.task.UserCenterTask;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.userCenter.request.CustomProfileReq;

import io.reactivex.Flowable;

public class UpdateCustomProfilePresenter extends BasePresenter
        implements UserCenterContract.UpdateCustomProfilePresenter {
    private UserCenterContract.UpdateCustomProfileView view;
    private UserCenterTask userCenterTask;

    public UpdateCustomProfilePresenter(UserCenterContract.UpdateCustomProfileView view) {
        super(view.getRxManager());
        this.view = view;
        userCenterTask = new UserCenterTask();
    }

    @Override
    public void updateCustomProfile(CustomProfileReq request) {
        // The raw Flowable<YxHttpResult> is cast through Flowable to
        // Flowable<YxHttpResult<Object>> so that the typed checkResult<Object> transformer can be
        // composed. The cast is unchecked and changes only the compile-time type.
        addDisposable(((Flowable<YxHttpResult<Object>>) (Flowable) userCenterTask
                .updateProfile(request))
                .compose(YxResultChecker.<Object>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult result) {
                        // A code of 0 counts as success; any other code that passes the checker is
                        // ignored without a message.
                        if (result.getCode() == 0) {
                            view.onUpdateCustomProfileFinished();
                        }
                    }
                }));
    }
}
