package com.allalix.hfs.knowledge.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.ErrorMessage;
import com.allalix.yxrequest.tikuApi.entity.KbQuestionDetail;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

import io.reactivex.Flowable;

public class KbCommonTask {

    private TikuService service = ServiceCreator.createService(TikuService.class);
    private KbExtraService extraService = ServiceCreator.createService(KbExtraService.class);

    public Flowable<YxHttpResult<KnowledgeContent>> loadKnowledgeContent(String knowledgeId) {
        // The "common" and "mobile" arguments are fixed for every request; callers choose only the
        // knowledge id.
        return service.getKnowledgeContent(knowledgeId, "common", "mobile");
    }

    /**
     * One question of the bank in full: stem, answer, explanation and knowledge points.
     */
    public Flowable<YxHttpResult<KbQuestionDetail>> getQuestionDetail(long questionId) {
        return extraService.getQuestionDetail(questionId);
    }

    /**
     * Sends a student's report of an error in a question.
     */
    public Flowable<YxHttpResult> checkError(ErrorMessage errorMessage) {
        return extraService.checkError(errorMessage);
    }

}
