/*
 * Loads one question by its long id. The view gets the full KbQuestionDetail, the type the
 * knowledge-point list rows bind, or a YxHttpResult error.
 */
package com.allalix.hfs.knowledge.examquestion.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.KbQuestionDetail;

/**
 * Contract between the screen and its presenter.
 */
public interface QuestionDetailContract {

    interface QuestionDetailView extends BaseView {
        void onGetQuestionDetail(KbQuestionDetail questionDetail);

        void onGetQuestionDetailError(YxHttpResult result);
    }

    interface QuestionDetailBasePresenter {
        void loadQuestionDetail(long questionId);
    }
}
