package com.allalix.user.bind.presenter;

import com.allalix.hfs.base.BaseView;

/**
 * Skip binding: the account goes on with a virtual student.
 */
public interface BindVirtualStudentContract {

    interface View extends BaseView {
        void bindVirtualStudentSucc();
    }

    interface Presenter {
        void bindVirtualStudent();
    }
}
