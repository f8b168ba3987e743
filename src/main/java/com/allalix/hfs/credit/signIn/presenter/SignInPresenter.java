/*
 * Drives the credit sign-in screen. Each of the two presenter calls shows a progress indicator and
 * asks CreditSignInTask for a network Flowable. It then hands the subscription to the view's
 * disposable container. When the stream ends, doFinally hides the indicator. A result code of 0
 * sends the data to a popup on the view, and any other code goes to the view's matching error
 * callback. The view is fixed at construction and checked for null before each request.
 */
package com.allalix.hfs.credit.signIn.presenter;

import com.allalix.hfs.credit.signIn.contract.CreditSignInContract;
import com.allalix.hfs.credit.signIn.task.CreditSignInTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tasks.entity.CreditSignInReward;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;

public class SignInPresenter implements CreditSignInContract.CreditSignInBasePresenter {

    private CreditSignInContract.CreditSignInView signInView;
    private CreditSignInTask signInTask;

    public SignInPresenter(CreditSignInContract.CreditSignInView signInView){
        this.signInView = signInView;
        this.signInTask = new CreditSignInTask();
    }

    @Override
    public void getReward() {
        if(signInView != null){
            signInView.showProgress();
            // doFinally runs after completion, after an error or on cancellation, so the progress
            // indicator is dismissed even when onResult is never reached.
            signInView.addDisposable(signInTask.fetchSignInReward()
                    .doFinally(() -> signInView.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<CreditSignInReward>>() {
                        @Override
                        public void onResult(YxHttpResult<CreditSignInReward> result) {
                            if(result.getCode() == 0){
                                signInView.showSignInRewardPop(result.getData());
                            }else {
                                signInView.getSignInRewardError(result);
                            }
                        }
                    }));
        }
    }

    @Override
    public void loadSignInState() {
        if(signInView != null){
            signInView.showProgress();
            signInView.addDisposable(signInTask.fetchSignInState()
                    .doFinally(() -> signInView.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<CreditSignInState>>() {
                        @Override
                        public void onResult(YxHttpResult<CreditSignInState> result) {
                            if(result.getCode() == 0){
                                signInView.showSignInPop(result.getData());
                            }else {
                                signInView.getSignInStateError(result);
                            }
                        }
                    }));
        }
    }

}
