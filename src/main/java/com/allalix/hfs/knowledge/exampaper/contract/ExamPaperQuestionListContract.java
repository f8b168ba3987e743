/*
 * Loads the questions of one paper by its long id, with no paging parameters; the view gets either
 * the whole ExamPaperQuestionList or a YxHttpResult error.
 */
package com.allalix.hfs.knowledge.exampaper.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperQuestionList;

/**
 * Contract between the screen and its presenter.
 */
public interface ExamPaperQuestionListContract {

    interface ExamPaperQuestionListView extends BaseView {
        void onGetExamPaperQuestionList(ExamPaperQuestionList examPaperQuestionList);

        void onGetExamPaperQuestionListError(YxHttpResult result);
    }

    interface ExamPaperQuestionListBasePresenter {
        void loadExamPaperQuestionList(long paperId);
    }
}
