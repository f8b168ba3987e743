package com.allalix.hfs.knowledge.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

import io.reactivex.Flowable;

public class KbCommonTask {

    private TikuService service = ServiceCreator.createService(TikuService.class);

    public Flowable<YxHttpResult<KnowledgeContent>> loadKnowledgeContent(String knowledgeId) {
        // The "common" and "mobile" arguments are fixed for every request; callers choose only the
        // knowledge id.
        return service.getKnowledgeContent(knowledgeId, "common", "mobile");
    }

}
