package com.allalix.user.bind.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.users.entity.MatchStudentInfo;

import java.util.List;

/**
 * Bind a student found by name and a number (certificate or school number). Mode 1 binds, mode 2
 * changes the bound student, mode 3 turns a virtual student into the real one.
 */
public interface BindStudentContract {

    interface View extends BaseView {
        void showHelpDialog();

        /** The matched students, one a school, for the user to pick. */
        void showBottomDialog(List<MatchStudentInfo.StudentsBean> students, String number);

        /** The picked student needs a code: open the code screen. */
        void toCodeActivity(MatchStudentInfo.StudentsBean student, String number);

        /** The change-bind or virtual path found the new student. */
        void onGetNewStudent(String studentId, String studentName);

        /** The change-bind path needs a code for the new student. */
        void toCodeToChangeStudent(String studentId, String studentName);

        void postVirtualStudentSucc();

        void finishPage();
    }

    interface Presenter {
        void matchStudent(int bindMode, String name, String number);

        void bindStudent(MatchStudentInfo.StudentsBean student, String number);

        void postVirtualStudent(String virtualStudentId, String studentId);

        void changeBindStudent(String oldStudentId, String newStudentId);

        /** Reloads the user snapshot and school config after a bind. */
        void refreshStudentInfo();
    }
}
