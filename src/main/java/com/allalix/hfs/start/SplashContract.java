package com.allalix.hfs.start;

import com.allalix.hfs.base.BaseView;

/**
 * The start screens' side of a sign-in made at launch (partner token sign-in).
 */
public interface SplashContract {

    interface View extends BaseView {
        /**
         * The account has no phone yet: bind one with the given session token.
         */
        void goBindPhone(String token);

        void goLoginActivity();

        void loginSucc();
    }

    interface Presenter {
        /**
         * Signs in with the launch parameters ("key=value&..." as the partner app passed them).
         */
        void login(String params);
    }
}
