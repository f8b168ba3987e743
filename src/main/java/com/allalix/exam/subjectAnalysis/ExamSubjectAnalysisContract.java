/*
 * Declares both sides of the subject analysis: the presenter loads by exam id and exam mode, and
 * the view receives either the analysis or the failed result.
 */
package com.allalix.exam.subjectAnalysis;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperAnalysis;

/**
 * Contract between the subject analysis screens (report and sample) and their presenter.
 */
public interface ExamSubjectAnalysisContract {

    interface ExamSubjectAnalysisView extends BaseView {

        void showSubjectAnalysisData(ExamPaperAnalysis examPaperAnalysis);

        /**
         * Receives the whole failed result, so the view can read its code or show its message.
         */
        void showError(YxHttpResult yxHttpResult);
    }

    interface ExamSubjectAnalysisBasePresenter {

        void loadAnalysis(String examId, ExamMode examMode);
    }
}
