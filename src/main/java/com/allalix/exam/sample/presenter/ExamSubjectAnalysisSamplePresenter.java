package com.allalix.exam.sample.presenter;

import com.allalix.exam.sample.ScoreReportSampleActivity;
import com.allalix.exam.subjectAnalysis.ExamSubjectAnalysisContract;
import com.allalix.exam.subjectAnalysis.ExamSubjectAnalysisPresenter;
import com.allalix.yxrequest.v3.enums.ExamMode;

/**
 * Subject analysis of the sample report: the sample exam is loaded whatever exam is asked for.
 */
public class ExamSubjectAnalysisSamplePresenter extends ExamSubjectAnalysisPresenter {

    public ExamSubjectAnalysisSamplePresenter(ExamSubjectAnalysisContract.ExamSubjectAnalysisView view) {
        super(view);
    }

    @Override
    public void loadAnalysis(String examId, ExamMode examMode) {
        super.loadAnalysis(ScoreReportSampleActivity.SAMPLE_EXAM_ID, examMode);
    }
}
