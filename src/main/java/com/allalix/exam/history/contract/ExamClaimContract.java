package com.allalix.exam.history.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.students.entity.ExamStudent;
import com.allalix.yxrequest.students.entity.GradeLastExam;

import java.util.List;

/**
 * Contract of the exams waiting to be claimed by the bound student.
 */
public interface ExamClaimContract {

    interface ExamClaimView extends BaseView {

        void onGetExamStudent(long termId, List<ExamStudent> examStudents);

        void onGetExamStudentFailure();

        /**
         * The last exam of each grade that may be claimed, and the server's note on them.
         */
        void onGetGradeExamClaim(List<GradeLastExam> grades, String hasDetailMessage);
    }

    interface Presenter {

        void getGradeExamClaim();

        void getExamStudents(long termId);
    }
}
