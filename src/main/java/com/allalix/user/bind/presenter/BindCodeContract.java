/*
 * Declares the contract for binding a student with a bind code. The presenter can check a code,
 * bind with it plus the student's name and code, or bind with it plus region, school and grade.
 * The view either closes the page or reacts to a created virtual student.
 */
package com.allalix.user.bind.presenter;

import com.allalix.hfs.base.BaseView;

public interface BindCodeContract {

    interface Presenter {

        void bindWithCode(String bindCode, String studentName, String studentCode);

        void checkBindCode(String bindCode, String studentName, String studentCode);

        void bindWithCodeAndSchool(String bindCode, String regionCode, String studentSchool, String studentGrade);
    }

    interface View extends BaseView {

        void finishPage();

        void postVirtualStudentSucc();
    }
}
