/*
 * Drives the SMS-code step of a password change. sendVerifyCode reports the view's countdown,
 * question dialog or error message. checkVerifyCode passes the token and phone to gotoResetPwd.
 * Each request opens the view's progress indicator, moves from the io thread to the main thread
 * and closes the indicator when it ends. Disposables are added to the view, because this presenter
 * has no base class.
 */
package com.allalix.user.pwd.presenter;

import android.text.TextUtils;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.UserTask;
import com.allalix.yxrequest.users.entity.CaptchaData;
import com.allalix.yxrequest.users.entity.MsgToken;

/**
 * Sends the SMS code (/v2/users/send-msg-captcha) and trades a code for the reset token
 * (/v2/users/msg-token). Code 4048 means the server wants a picture check first.
 */
public class ForgetPwdPresenter implements ForgetPwdContract.Presenter {

    /**
     * Package-private, so other classes in this package can compare against the same code.
     */
    static final int CODE_NEED_CHECK = 4048;

    private final ForgetPwdContract.View view;
    private final UserTask userTask = new UserTask();

    public ForgetPwdPresenter(ForgetPwdContract.View view) {
        this.view = view;
    }

    @Override
    public void sendVerifyCode(String phone, String hash) {
        view.showProgress();
        // Passing hash "" sends the first request; a repeat with the answer to the picture
        // question follows showQuestionDialog.
        view.addDisposable(userTask.sendMsgCaptcha(phone, hash)
                .compose(YxSchedulers.<YxHttpResult<CaptchaData>>ioToMain())
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<CaptchaData>>() {
                    @Override
                    public void call(YxHttpResult<CaptchaData> result) {
                        // Success is checked first. Only an unsuccessful reply carrying
                        // CODE_NEED_CHECK opens the dialog; every other failure shows the server's
                        // message.
                        if (result.isSuccess()) {
                            view.startTimeCount();
                        } else if (result.getCode() == CODE_NEED_CHECK) {
                            view.showQuestionDialog();
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }

    @Override
    public void checkVerifyCode(String phone, String verifyCode) {
        view.showProgress();
        view.addDisposable(userTask.loadMsgToken(phone, verifyCode)
                .compose(YxSchedulers.<YxHttpResult<MsgToken>>ioToMain())
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<MsgToken>>() {
                    @Override
                    public void call(YxHttpResult<MsgToken> result) {
                        // A null data object gives a null token instead of throwing.
                        String token = result.getData() == null ? null : result.getData().getToken();
                        // A successful reply with an empty or missing token is treated as a
                        // failure, so gotoResetPwd never receives an empty token.
                        if (result.isSuccess() && !TextUtils.isEmpty(token)) {
                            view.gotoResetPwd(token, phone);
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }
}
