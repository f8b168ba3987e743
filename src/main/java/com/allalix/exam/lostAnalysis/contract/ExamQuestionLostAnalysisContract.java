package com.allalix.exam.lostAnalysis.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperKnowledgeState;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;

import java.util.List;

/**
 * Contract between a subject page of the lost-score analysis and its presenter: the per-question
 * analysis and the knowledge statistics of one paper.
 */
public interface ExamQuestionLostAnalysisContract {

    interface ExamQuestionLostAnalysisView extends BaseView {

        void showProgress(boolean show);

        void showExamQuestionLostAnalysis(ExamPaperQuestionLostAnalysis examPaperQuestionLostAnalysis);

        void showGetAnalysisError(YxHttpResult ex);

        void showExamQuestionKnowledgeStat(List<ExamPaperKnowledgeState> knowledgeStatistics);

        void showGetKnowledgeStatError(YxHttpResult ex);
    }

    interface ExamQuestionLostAnalysisBasePresenter {

        void loadQuestionLostAnalysis(String examId, String paperId);

        void loadKnowledgeStats(String examId, String paperId);
    }
}
