package com.allalix.exam.sample.presenter;

import com.allalix.exam.ExamContract;
import com.allalix.exam.ExamPresenter;
import com.allalix.exam.sample.ScoreReportSampleActivity;

/**
 * Brief of the sample report: whatever exam is asked for, the sample exam is loaded.
 */
public class ExamSamplePresenter extends ExamPresenter {

    public ExamSamplePresenter(ExamContract.View view) {
        super(view);
    }

    @Override
    public void loadExamBrief(String examId) {
        super.loadExamBrief(ScoreReportSampleActivity.SAMPLE_EXAM_ID);
    }
}
