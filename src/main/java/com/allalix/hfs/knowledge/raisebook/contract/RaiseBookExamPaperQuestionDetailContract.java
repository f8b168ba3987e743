/*
 * Asks the question bank to match a question from one picture URL. The view gets the match as the
 * same ExamPaperQuestion type the paper list uses, or a YxHttpResult error.
 */
package com.allalix.hfs.knowledge.raisebook.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

/**
 * Contract between the screen and its presenter.
 */
public interface RaiseBookExamPaperQuestionDetailContract {

    interface RaiseBookExamPaperQuestionDetailBasePresenter {
        void loadQuestionByImage(String imageUrl);
    }

    interface RaiseBookExamPaperQuestionDetailView extends BaseView {
        void onGetRaiseBookQuestionDetail(RaiseBookExamPaperQuestionList.ExamPaperQuestion question);

        void onGetRaiseBookQuestionDetailError(YxHttpResult result);
    }
}
