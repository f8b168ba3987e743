/*
 * A thin wrapper over PracticesService, which the constructor builds once through ServiceCreator.
 * Each method returns the service's Flowable directly, with no scheduling or mapping, so the
 * caller chooses the threads and reads YxHttpResult.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.ImprovePlan;
import com.allalix.yxrequest.raise.request.ImprovePlanReq;
import com.allalix.yxrequest.raise.request.SubjectReq;

import io.reactivex.Flowable;

import java.util.List;

public class ImprovePlanTask {

    private PracticesService practicesService;

    public ImprovePlanTask(){

        practicesService = ServiceCreator.createService(PracticesService.class);
    }

    /**
     * Returns the service call for this id untouched; the list arrives wrapped in YxHttpResult.
     */
    public Flowable<YxHttpResult<List<ImprovePlan>>> getImprovePlans(int exampleId) {

        return practicesService.getImprovePlans(exampleId);
    }

    /**
     * The bare id is wrapped in a SubjectReq body before the call.
     */
    public Flowable<YxHttpResult> saveSubjectPlan(int subjectId) {

        SubjectReq httpReq = new SubjectReq(subjectId);
        return practicesService.saveSubjectPlan(httpReq);
    }

    public Flowable<YxHttpResult> getAllPlans() {
        return practicesService.getAllPlans();
    }

    /**
     * The id and title go into one ImprovePlanReq body.
     */
    public Flowable<YxHttpResult> createImprovePlan(int id, String title) {

        ImprovePlanReq request = new ImprovePlanReq(id, title);
        return practicesService.createImprovePlan(request);
    }

    /** Quits the subject's plan; reason: the chosen reason codes, comma separated ("1,3"). */
    public Flowable<YxHttpResult> quitImprovePlan(int subject, String reason) {
        return practicesService.quitImprovePlan(subject, reason);
    }
}
