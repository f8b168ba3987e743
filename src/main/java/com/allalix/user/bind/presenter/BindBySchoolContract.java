/*
 * Declares the presenter and view contract for binding a student through a school lookup. The
 * presenter queries candidates, binds one, switches by account login, adds a virtual student,
 * loads regions or just finishes. The view shows candidates or regions, reports results and
 * supplies the selected grade.
 */
package com.allalix.user.bind.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.regions.entity.Province;
import com.allalix.yxrequest.userRegister.entity.BindStudent;

import java.util.List;

public interface BindBySchoolContract {

    interface Presenter {

        /**
         * Three numbered bind modes. The presenter stores whichever one the caller passes to
         * queryBindStudents.
         */
        int BIND_MODE_FIRST = 1;
        int BIND_MODE_SECOND = 2;
        int BIND_MODE_THIRD = 3;

        void queryBindStudents(int bindType, String studentName, String studentNumber);

        void bindStudent(String studentId);

        void loginAccount(String account, String pwd);

        void finishBinding();

        void addVirtualStudent(String name, String number);

        void loadRegions();
    }

    interface View extends BaseView {

        void showBottomDialog(List<BindStudent> bindStudents);

        void finishPage();

        /**
         * Supplies the third argument of the student lookup request in BindBySchoolPresenter.
         */
        String getGrade();

        void onGetNewStudent(String studentId);

        void postVirtualStudentSucc();

        void getRegionsSucc(List<Province> regionsBean);
    }

}
