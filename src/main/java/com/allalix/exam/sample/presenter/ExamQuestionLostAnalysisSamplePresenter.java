package com.allalix.exam.sample.presenter;

import com.allalix.exam.lostAnalysis.contract.ExamQuestionLostAnalysisContract;
import com.allalix.exam.lostAnalysis.presenter.ExamQuestionLostAnalysisPresenter;
import com.allalix.exam.sample.ScoreReportSampleActivity;

/**
 * Lost-score analysis of a paper of the sample report: the sample exam is loaded whatever exam is
 * asked for.
 */
public class ExamQuestionLostAnalysisSamplePresenter extends ExamQuestionLostAnalysisPresenter {

    public ExamQuestionLostAnalysisSamplePresenter(ExamQuestionLostAnalysisContract.ExamQuestionLostAnalysisView view) {
        super(view);
    }

    @Override
    public void loadQuestionLostAnalysis(String examId, String paperId) {
        super.loadQuestionLostAnalysis(ScoreReportSampleActivity.SAMPLE_EXAM_ID, paperId);
    }

    @Override
    public void loadKnowledgeStats(String examId, String paperId) {
        super.loadKnowledgeStats(ScoreReportSampleActivity.SAMPLE_EXAM_ID, paperId);
    }
}
