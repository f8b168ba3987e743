/*
 * Subscribes to UserTask.loadFdToken on the io-to-main schedulers and tells the view either the
 * token or a failure. No progress is shown, and the subscription is handed to the view's
 * addDisposable.
 */
package com.allalix.user.fdLogin;

import android.text.TextUtils;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.UserTask;
import com.allalix.yxrequest.userRegister.entity.FdToken;

/**
 * Asks the server for the tutoring token of the signed-in account (UserTask.loadFdToken).
 */
public class AuthPresenter implements AuthContract.Presenter {

    private final AuthContract.View view;
    private final UserTask userTask;

    public AuthPresenter(AuthContract.View view, UserTask userTask) {
        this.view = view;
        this.userTask = userTask;
    }

    @Override
    public void getToken() {
        view.addDisposable(userTask.loadFdToken()
                .compose(YxSchedulers.<YxHttpResult<FdToken>>ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<FdToken>>() {
                    @Override
                    public void call(YxHttpResult<FdToken> result) {
                        // A failed result, a missing body, a null token and an empty token all
                        // count as no token, so the view only gets setToken with a non-empty
                        // string.
                        String token = result.isSuccess() && result.getData() != null ? result.getData().getFdToken() : null;
                        if (TextUtils.isEmpty(token)) {
                            view.tokenFail();
                        } else {
                            view.setToken(token);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the view hears of the failure, so a
                        // network error also ends in tokenFail.
                        super.onError(e);
                        view.tokenFail();
                    }
                }));
    }
}
