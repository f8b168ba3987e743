package com.allalix.exam;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;

/**
 * Contract between a screen that needs an exam's brief (rank/lost analysis, sample report) and
 * ExamPresenter.
 */
public interface ExamContract {

    interface View extends BaseView {

        void onGetBrief(ExamBrief brief);

        void showNoNetwork(boolean isShow);

        void showProgress(boolean isShow);
    }

    interface Presenter {

        void loadExamBrief(String examId);
    }
}
