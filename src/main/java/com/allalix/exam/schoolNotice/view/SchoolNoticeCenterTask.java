/*
 * Wraps two remote service interfaces, built once per instance through ServiceCreator, behind one
 * object that the notice presenters call. Each method hands the service's Flowable back unchanged,
 * so scheduling, subscription and result-code handling stay with the caller.
 */
package com.allalix.exam.schoolNotice.view;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.messages.MessageService;
import com.allalix.yxrequest.messages.entity.SchoolMessage;
import com.allalix.yxrequest.messages.entity.SchoolMessageDetail;
import com.allalix.yxrequest.messages.entity.ScoreEvaluationDetail;
import com.allalix.yxrequest.v3.exam.ExamService;

import io.reactivex.Flowable;

public class SchoolNoticeCenterTask {

    private MessageService messageService;
    private ExamService examService;

    public SchoolNoticeCenterTask() {
        messageService = ServiceCreator.createService(MessageService.class);
        examService = ServiceCreator.createService(ExamService.class);
    }

    /**
     * Page, pageSize and enter go to listSchoolMessages unchanged; the list presenter treats an
     * enter of 0 as the first load.
     */
    public Flowable<YxHttpResult<SchoolMessage>> loadSchoolMessages(int page, int pageSize, long enter) {
        return messageService.listSchoolMessages(page, pageSize, enter);
    }

    public Flowable<YxHttpResult<ScoreEvaluationDetail>> getScoreEvaluationDetail(String evaluationId) {
        return examService.getScoreEvaluationDetail(evaluationId);
    }

    /**
     * Delegates to the service's confirmReceipt, not to its markAsRead.
     */
    public Flowable<YxHttpResult> markMessageRead(String messageId) {
        return messageService.confirmReceipt(messageId);
    }

    /**
     * Delegates to the service's markAsRead; the detail presenter calls it with its collect token.
     */
    public Flowable<YxHttpResult> collectMessage(final String messageId) {
        return messageService.markAsRead(messageId);
    }

    public Flowable<YxHttpResult<SchoolMessageDetail>> getSchoolMessageDetail(String messageId) {
        return messageService.getMessageDetail(messageId);
    }
}
