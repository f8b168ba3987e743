package com.allalix.exam.sample.presenter;

import com.allalix.exam.lostAnalysis.contract.ExamQuestionLostScoreContract;
import com.allalix.exam.lostAnalysis.presenter.ExamQuestionLostScorePresenter;
import com.allalix.exam.sample.ScoreReportSampleActivity;

/**
 * Per-question scores of a paper of the sample report: the sample exam is loaded whatever exam is
 * asked for.
 */
public class ExamQuestionLostScoreSamplePresenter extends ExamQuestionLostScorePresenter {

    public ExamQuestionLostScoreSamplePresenter(ExamQuestionLostScoreContract.ExamQuestionLostScoreView view) {
        super(view);
    }

    @Override
    public void loadQuestionLostScore(String examId, String paperId) {
        super.loadQuestionLostScore(ScoreReportSampleActivity.SAMPLE_EXAM_ID, paperId);
    }
}
