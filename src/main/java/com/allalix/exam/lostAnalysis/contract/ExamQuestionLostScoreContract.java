package com.allalix.exam.lostAnalysis.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionScore;

import java.util.List;

/**
 * Contract between the per-question score page of the lost-score analysis and its presenter.
 */
public interface ExamQuestionLostScoreContract {

    interface ExamQuestionLostScoreView extends BaseView {

        void showExamQuestionLostScore(List<ExamPaperQuestionScore> data);

        void showGetQuestionScoreError(YxHttpResult result);
    }

    interface ExamQuestionLostScoreBasePresenter {

        void loadQuestionLostScore(String examId, String paperId);
    }
}
