/*
 * Loads the subjects of one period with each subject's question count. The view gets the
 * ExamQuestion, the same type ExamQuestionAdapter.setData takes, or a YxHttpResult error.
 */
package com.allalix.hfs.knowledge.examquestion.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;

/**
 * Contract between the screen and its presenter.
 */
public interface ExamQuestionContract {

    interface ExamQuestionView extends BaseView {
        void onGetExamQuestionSubjectNum(ExamQuestion examQuestion);

        void onGetExamQuestionSubjectNumError(YxHttpResult data);
    }

    interface ExamQuestionBasePresenter {
        void loadSubjectNum(String period);
    }
}
