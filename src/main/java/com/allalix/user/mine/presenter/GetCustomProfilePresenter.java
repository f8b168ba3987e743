/*
 * Requests the student's book profile and reports the outcome to the view through one of three
 * callbacks. The task's request is switched onto the schedulers and run through the result checker
 * before the subscriber sees it. An error anywhere in the chain ends in onGetSetError.
 */
package com.allalix.user.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.mine.task.UserCenterTask;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;

/**
 * Fetches and keeps the student's book profile after the profile set-up
 * (SetStudentStudyStepActivity): a profile goes to onGetCustomProfile, an answer without one to
 * onNeedRebindCustomProfile, a failed request to onGetSetError.
 */
public class GetCustomProfilePresenter extends BasePresenter {
    private final UserCenterContract.GetCustomProfileView view;
    /**
     * Each presenter creates its own task.
     */
    private final UserCenterTask task = new UserCenterTask();

    public GetCustomProfilePresenter(UserCenterContract.GetCustomProfileView view) {
        // The view's RxManager is passed to the base class, so requests added through
        // addDisposable are tied to the view.
        super(view.getRxManager());
        this.view = view;
    }

    public void getCustomProfile() {
        addDisposable(task.getBookProfileAndCache()
                .compose(YxSchedulers.<YxHttpResult<BookProfileReq>>applySchedulers())
                .compose(YxResultChecker.<BookProfileReq>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<BookProfileReq>>() {
                    @Override
                    public void call(YxHttpResult<BookProfileReq> result) {
                        // Both a missing data object and a data object without a book profile
                        // count as "no profile". Only a data object that carries a profile is
                        // handed on.
                        if (result.getData() == null || result.getData().getBookProfile() == null) {
                            view.onNeedRebindCustomProfile();
                        } else {
                            view.onGetCustomProfile(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onGetSetError();
                    }
                }));
    }
}
