/*
 * Sends a single profile-field update and reports back through onUpdateUserInfoFinished, with the
 * snapshot the answer carries or null after an error; nothing here orders or cancels earlier
 * calls.
 */
package com.allalix.haofenshu.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.mine.task.UserCenterTask;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

/**
 * Updates one field of the user's profile (e.g. "nickName"). The view always gets
 * onUpdateUserInfoFinished: the new snapshot on success, null when the request fails, so it can
 * close its progress dialog either way.
 */
public class UpdateUserInfoPresenter extends BasePresenter
        implements UserCenterContract.UpdateUserInfoPresenter {
    private final UserCenterContract.UpdateUserInfoView view;
    private final UserCenterTask userCenterTask;

    public UpdateUserInfoPresenter(UserCenterContract.UpdateUserInfoView view) {
        super(view.getRxManager());
        this.view = view;
        userCenterTask = new UserCenterTask();
    }

    @Override
    public void updateUserInfo(String fieldName, String fieldValue) {
        addDisposable(userCenterTask
                .updateProfileField(fieldName, fieldValue)
                .compose(YxResultChecker.<UserSnapshot>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<UserSnapshot>>() {
                    @Override
                    public void call(YxHttpResult<UserSnapshot> result) {
                        // The data is passed on unchecked, so a success without data also reaches
                        // the view as null, the same as a failure.
                        view.onUpdateUserInfoFinished(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request or from the result checker end here, and the
                        // base handling runs before the view is told.
                        super.onError(e);
                        view.onUpdateUserInfoFinished(null);
                    }
                }));
    }
}
