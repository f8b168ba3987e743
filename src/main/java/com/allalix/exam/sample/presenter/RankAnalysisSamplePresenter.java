/*
 * Every rank-analysis load is redirected to the sample exam id before the parent presenter runs
 * it. The caller's paper, subject and score-stage arguments pass through unchanged, so only the
 * exam is swapped.
 */
package com.allalix.exam.sample.presenter;

import com.allalix.exam.rankAnalysis.contract.RankAnalysisContract;
import com.allalix.exam.rankAnalysis.contract.RankAnalysisPresenter;
import com.allalix.exam.sample.ScoreReportSampleActivity;

/**
 * Rank analysis of the sample report: every load asks for the sample exam, with no exam mode
 * (flag 0).
 */
public class RankAnalysisSamplePresenter extends RankAnalysisPresenter {

    public RankAnalysisSamplePresenter(RankAnalysisContract.View view) {
        super(view, null);
    }

    @Override
    public void loadSameGroupAnalysis(String examId, boolean scoreStage) {
        // The examId the caller passes is ignored here, as it is in every override below.
        super.loadSameGroupAnalysis(ScoreReportSampleActivity.SAMPLE_EXAM_ID, scoreStage);
    }

    @Override
    public void loadScoreTrends(String examId) {
        super.loadScoreTrends(ScoreReportSampleActivity.SAMPLE_EXAM_ID);
    }

    @Override
    public void loadSameGroupAnalysisByRange(String examId, String paperId, boolean scoreStage) {
        // paperId and scoreStage are kept, so a paper range chosen on screen still applies, but
        // only to the sample exam.
        super.loadSameGroupAnalysisByRange(ScoreReportSampleActivity.SAMPLE_EXAM_ID, paperId, scoreStage);
    }

    @Override
    public void loadSortedScoreTrends(String examId, String subject) {
        super.loadSortedScoreTrends(ScoreReportSampleActivity.SAMPLE_EXAM_ID, subject);
    }
}
