/*
 * Declares what a score-evaluation notice screen shows and what its presenter does. The presenter
 * loads by a message id and an evaluation id, confirms the receipt from an already loaded message
 * detail, and marks a message read by id. The view gets setters for each loaded part, calls for
 * deleted, missing or empty content, and notify calls for partial redraws.
 */
package com.allalix.exam.schoolNotice.scoreEvaluation;

import android.support.annotation.StringRes;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.messages.entity.SchoolMessageDetail;
import com.allalix.yxrequest.messages.entity.ScoreEvaluationDetail;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

/**
 * Contract of a school's score-evaluation notice: the message, the evaluation, the weak
 * knowledge points, and the parent's receipt. EvaluationViewModel tells the view which parts to
 * redraw.
 */
public interface EvaluationContract {

    interface View extends BaseView {

        void showProgress(@StringRes int messageRes);

        void setMessageDetail(SchoolMessageDetail messageDetail);

        void messageIsDeleted();

        void setEvaluation(ScoreEvaluationDetail evaluation);

        void noExam();

        void setWeakKnowledges(List<WeakKnowledgePointInfo> weakKnowledges);

        void setReceiptMessage();

        void sendReadBroadCast();

        void notifyNoData();

        void notifyEmpty();

        void refreshAll();

        void notifyWeakKnowledgeText();

        void notifyHasReceipt();

        void notifyMessageDetail();
    }

    interface Presenter {

        void loadEvaluation(String messageId, String evaluationId);

        /**
         * Takes the loaded detail rather than an id, so a receipt can only be confirmed after the
         * message has been loaded.
         */
        void confirmReceipt(SchoolMessageDetail messageDetail);

        void markRead(String messageId);
    }
}
