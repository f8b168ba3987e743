/*
 * Wraps the exam service calls for the class-cross screen. Each call returns a Flowable of the raw
 * HTTP result for the presenter to subscribe to.
 */
package com.allalix.exam.classCross;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.exam.ExamServiceV2;
import com.allalix.yxrequest.exam.entity.CrossInfo;
import com.allalix.yxrequest.exam.entity.CrossRecord;
import com.allalix.yxrequest.exam.request.CrossInfoReq;

import io.reactivex.Flowable;

public class ClassCrossTask {

    /**
     * One service instance is created per task, and the presenter keeps one task for its lifetime.
     */
    private ExamServiceV2 examService = ServiceCreator.createService(ExamServiceV2.class);

    /**
     * 穿越
     */
    public Flowable<YxHttpResult<CrossInfo>> fetchCrossInfo(String examId, String className, float score) {
        // Schedulers are not applied here; the caller adds them.
        return examService.getCrossInfo(examId, className, score);
    }

    /**
     * 穿越
     */
    public Flowable<YxHttpResult<CrossRecord>> fetchCrossRecord(String examId, String currentClassName, String crossClassName) {
        // Unlike fetchCrossInfo, this stream already has the schedulers applied, so the caller
        // must not rely on adding them itself.
        return examService.createCrossRecord(examId, new CrossInfoReq(examId, crossClassName, currentClassName))
                .compose(YxSchedulers.applySchedulers());
    }

}
