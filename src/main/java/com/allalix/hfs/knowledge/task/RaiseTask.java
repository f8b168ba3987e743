/*
 * Provides the raise module's request for the student's weak knowledge points. The request is made
 * through the practices service and subscribed on the IO scheduler.
 */
package com.allalix.hfs.knowledge.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.raise.KnowledgesService;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RaiseTask {

    private PracticesService practicesService = ServiceCreator.createService(PracticesService.class);
    private KnowledgesService knowledgesService = ServiceCreator.createService(KnowledgesService.class);


    public Flowable<YxHttpResult<List<WeakKnowledgePointInfo>>> getWeakKnowledgePoints(){

        // subscribeOn moves only the subscription and request onto the IO scheduler. The thread
        // that receives results is left to the caller.
        return practicesService.getWeakKnowledgePoints().subscribeOn(Schedulers.io());
    }


}
