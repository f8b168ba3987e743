/*
 * Pairs each score comparison screen's presenter with the view it calls back: my records,
 * comparing with another student, privacy, and the main comparison screen. Every view extends
 * BaseView, which the presenters rely on for addDisposable and dismissProgress. A presenter holds
 * its view and calls these methods only after a successful request.
 */
package com.allalix.exam.scorepk.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.exam.entity.ClassStudent;
import com.allalix.yxrequest.exam.entity.ComparedRecord;
import com.allalix.yxrequest.exam.entity.Comparison;
import com.allalix.yxrequest.exam.entity.PkSwitch;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;

import java.util.List;

public interface ScorePkContract {

    /**
     * 我的PK
     */
    interface PkMePresenter {
        /**
         * 加载已PK的结果
         *
         * @param examId
         */
        void loadComparedRecord(String examId);
    }

    /**
     * 我的PK的视图
     */
    interface PkMeView extends BaseView {
        /**
         * 获取到pk结果
         *
         * @param result
         */
        void onComparedRecord(ComparedRecord result);

        /**
         * 获取到到的PK记录为空
         *
         * @param left
         */
        void onEmptyView(int left);
    }

    /**
     * 与他人PK的presenter
     */
    interface PkOtherPresenter {
        /**
         * 开始PK
         *
         * @param examId
         * @param seletedStudent
         */
        void startComparison(String examId, ClassStudent seletedStudent);

    }

    /**
     * 与他人PK 的 view
     */
    interface PkOtherView extends BaseView {
        /**
         * PK 的结果
         *
         * @param targetResult
         * @param seletedStudent
         */
        void onComparationResult(Comparison targetResult, ClassStudent seletedStudent);

        /**
         * 空页面
         */
        void onEmptyView();
    }

    /**
     * 隐私选项的 presenter
     */
    interface PrivacyPresenter {
        /**
         * Implemented as a request whose successful PkSwitch is delivered to
         * onGetComparisonSwitch.
         */
        void loadComparisonSwitch(String examId);

        /**
         * status is sent to the server as given, and the outcome message comes back through
         * onChanged.
         */
        void changePrivacyStatus(String examId, int status);
    }

    /**
     * 隐私选项的 view
     */
    interface PrivacyView extends BaseView {

        /**
         * Called only with data from a successful switch request.
         */
        void onGetComparisonSwitch(PkSwitch result);

        /**
         * Receives the server message from a status update, whether or not the update succeeded.
         */
        void onChanged(String msg);
    }


    /**
     * Presenter for the main comparison screen; each load method answers through the matching
     * PKView callback.
     */
    interface PKPresenter {

        void loadPkSwitch(String examId);

        void loadClassStudents(String examId);

        void loadExamBrief(String examId);
    }

    /**
     * PKView receives successful results only: the switch, the class students, and the exam brief.
     */
    interface PKView extends BaseView {
        void getIsPk(PkSwitch hasPk);

        void onClassStudents(List<ClassStudent> result);

        void onGetExamBrief(ExamBrief examBrief);
    }
}
