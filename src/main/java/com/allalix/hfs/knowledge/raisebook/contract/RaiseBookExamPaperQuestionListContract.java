/*
 * Loads a paper's questions by a text id; RaiseBookQuestionListActivity turns a numeric id extra
 * into text before calling. The view gets the whole list or a YxHttpResult error.
 */
package com.allalix.hfs.knowledge.raisebook.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

/**
 * Contract between the screen and its presenter.
 */
public interface RaiseBookExamPaperQuestionListContract {

    interface RaiseBookExamPaperQuestionListBasePresenter {
        void loadExamPaperQuestions(String examPaperId);
    }

    interface RaiseBookExamPaperQuestionListView extends BaseView {
        void onGetRaiseBookExamPaperQuestionList(RaiseBookExamPaperQuestionList list);

        void onGetRaiseBookExamPaperQuestionError(YxHttpResult result);
    }
}
