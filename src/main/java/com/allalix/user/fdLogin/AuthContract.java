package com.allalix.user.fdLogin;

import com.allalix.hfs.base.BaseView;

/**
 * Hands the tutoring app a token of the signed-in score-app account.
 */
public interface AuthContract {

    interface View extends BaseView {
        void setToken(String token);

        void tokenFail();
    }

    interface Presenter {
        void getToken();
    }
}
