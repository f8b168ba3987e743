/*
 * Sets out what the paper analysis screens and their presenters exchange. Presenters load data by
 * exam, paper and student ids; views receive paper images and question analysis details. Some
 * loads deliver their result through a two-argument callback returning Unit, so Kotlin lambdas can
 * be passed directly.
 */
package com.allalix.exam.paperAnalysis.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.exam.entity.PaperAnswer;
import com.allalix.yxrequest.v3.exam.entity.ItemQuesScore;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Des: 自主解析考试试卷Contract
 */

public interface PaperAnalysisContract {
    /**
     * Receives the answer sheet images and the per-question analysis for one paper.
     */
    interface PaperAnalyzeView extends BaseView {

        void onGetPaperImage(PaperAnswer paperAnswer);

        void onGetAnalysisDetail(PaperQuestionDetail result);
    }

    /**
     * Receives the analysis detail loaded for the statistics screen.
     */
    interface StatisticalView extends BaseView{
        void onGetSampleAnalysisDetail(PaperQuestionDetail paperQuestionDetail);
    }


    /**
     * Loads that statistics detail for an exam and paper.
     */
    interface StatisticalPresenter {
        void loadSampleAnalysis(String examId,String paperId);
    }


    interface PaperAnalyzePresenter {

        void loadPaperDetail(String examId, String paperId, String studentId);

        /**
         * On success the callback gets a string and the loaded paper answer; its failure path is
         * not declared here.
         */
        void loadPaperImage(String examId, String paperId, String studentId,
                            Function2<String, PaperAnswer, Unit> successAction);

        /**
         * Delivers the loaded item scores through the callback instead of a view method.
         */
        void loadItemScores(String paperId, String studentId,
                            Function2<String, List<ItemQuesScore>,Unit> successAction);

        void loadExamPaper(String paperId, String examId);

        /**
         * The type string selects which analysis is requested; the result comes back through the
         * callback.
         */
        void loadAnalysisDetail(String examId, String type,
                                Function2<String, PaperQuestionDetail, Unit> successAction);
    }
}
