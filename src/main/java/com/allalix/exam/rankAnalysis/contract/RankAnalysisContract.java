/*
 * Declares the two sides of the rank-analysis screen: a view that receives a same-group analysis
 * or a list of score trends, and a presenter whose load calls take an exam id and, depending on
 * the call, a subject or paper range and a score-stage flag.
 */
package com.allalix.exam.rankAnalysis.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.v3.exam.entity.SameGroupAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ScoreTrend;

import java.util.List;

public interface RankAnalysisContract {
    interface View extends BaseView {

        void onGetSameGroupAnalysis(SameGroupAnalysis analysis);

        void onGetScoreTrends(List<ScoreTrend> scoreTrends);
    }

    interface Presenter {

        void loadScoreTrends(String examId);

        void loadSortedScoreTrends(String examId, String subject);

        void loadSameGroupAnalysisByRange(String examId, String paperId, boolean scoreStage);

        void loadSameGroupAnalysis(String examId, boolean scoreStage);

    }

}
