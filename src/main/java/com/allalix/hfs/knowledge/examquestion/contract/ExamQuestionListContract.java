/*
 * Splits the knowledge-point question list into two parts, each with its own error callback. The
 * filter part is loaded by period and subject and delivered as ExamQuestionFilter.SubjectFilter;
 * the list part delivers a KnowledgePointQuestionList.
 */
package com.allalix.hfs.knowledge.examquestion.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionFilter;
import com.allalix.yxrequest.tikuApi.entity.KnowledgePointQuestionList;

/**
 * Contract between the screen and its presenter.
 */
public interface ExamQuestionListContract {

    interface ExamQuestionListFilterView extends BaseView {
        void onGetExamQuestionListFilter(ExamQuestionFilter.SubjectFilter subjectFilter);

        void onGetExamQuestionListFilterError(YxHttpResult errorResult);
    }

    interface ExamQuestionListView extends BaseView {
        void onGetExamQuestionList(KnowledgePointQuestionList knowledgePointQuestionList);

        void onGetExamQuestionListError(YxHttpResult error);
    }

    interface ExamQuestionListFilterBasePresenter {
        void loadListFilter(String period, String subject);
    }

    interface ExamQuestionListBasePresenter {
        /**
         * Pages by page index, unlike the size and offset of the paper list; isMaster is an int
         * flag, not a boolean.
         */
        void loadQuestionList(long knowledgeId, String subject, String version, String grade, int isMaster, int pageIndex);
    }
}
