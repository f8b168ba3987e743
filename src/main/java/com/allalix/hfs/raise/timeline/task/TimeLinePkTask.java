/*
 * Wraps the practices service for PK calls. It builds each request and applies the shared
 * schedulers, so callers get Flowables ready to subscribe to. Joining a PK also writes the joined
 * record to the local practice database before the result reaches the caller.
 */
package com.allalix.hfs.raise.timeline.task;

import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.pk.GeneratePk;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.pk.PkList;
import com.allalix.yxrequest.raise.request.GeneratePkReq;

import io.reactivex.Flowable;

public class TimeLinePkTask {

    private PracticesService practicesService;

    public TimeLinePkTask() {
        practicesService = ServiceCreator.create(PracticesService.class);
    }

    public Flowable<YxHttpResult<GeneratePk>> generatePk(int subject, long knowledge, int times) {
        return practicesService.generatePk(new GeneratePkReq(subject, knowledge, times))
                .compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<JoinPk>> joinPk(String pkId) {
        return practicesService.joinPk(pkId)
                .map(TimeLinePkTask::savePkRecord)
                .compose(YxSchedulers.applySchedulers());
    }

    /**
     * Runs as the map step of joinPk. Only a result with code 0 is marked with practice type 3 and
     * inserted. The same result object is returned either way. When the code is 0, getData is
     * expected to be non-null.
     */
    static YxHttpResult<JoinPk> savePkRecord(YxHttpResult<JoinPk> result) throws Exception {
        if (result.getCode() == 0) {
            JoinPk data = result.getData();
            data.setPractiseType(3);
            PractiseRecordDbIml.INSTANCE.insert(data);
        }
        return result;
    }

    public Flowable<YxHttpResult<PkList>> getPkList(int subjectId, long knowledgeId, int page, int count, int type) {
        // A positive knowledgeId selects the knowledge-point list. Zero or a negative value falls
        // back to the whole-subject list; for example, knowledgeId 0 leads to getSubjectPkList.
        if (knowledgeId > 0) {
            return practicesService.getKnowledgePkList(subjectId, knowledgeId, page, count, type).compose(YxSchedulers.applySchedulers());
        } else {
            return practicesService.getSubjectPkList(subjectId, page, count, type).compose(YxSchedulers.applySchedulers());
        }
    }

    public Flowable<YxHttpResult<PkList.DetailsBean>> getPkDetail(String pkId) {
        return practicesService.getPkDetail(pkId).compose(YxSchedulers.applySchedulers());
    }
}
