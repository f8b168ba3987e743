package com.allalix.user.bind.presenter;

import com.allalix.hfs.base.BaseView;

/**
 * Bind a student by the student's own account and password.
 */
public interface BindAccountContract {

    interface View extends BaseView {
        void bindAccountSucc();
    }

    interface Presenter {
        /**
         * @param thirdData the third-party sign-in data to attach, or null
         */
        void bindAccount(String account, String pwd, String thirdData);
    }
}
