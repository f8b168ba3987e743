package com.allalix.user.pwd.presenter;

import com.allalix.hfs.base.BaseView;

/**
 * Change the password through an SMS code sent to the bound phone: ask for a code, then trade the
 * code for a token that the reset screen uses.
 */
public interface ForgetPwdContract {

    interface View extends BaseView {
        /** The server wants a picture question answered before it sends a code. */
        void showQuestionDialog();

        /** A code was sent: start the resend countdown. */
        void startTimeCount();

        void gotoResetPwd(String phoneToken, String phoneNumber);
    }

    interface Presenter {
        /**
         * @param hash the answer to the picture question, or "" when none was asked
         */
        void sendVerifyCode(String phone, String hash);

        void checkVerifyCode(String phone, String verifyCode);
    }
}
