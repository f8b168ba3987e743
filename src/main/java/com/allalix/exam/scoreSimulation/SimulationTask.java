package com.allalix.exam.scoreSimulation;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.exam.ExamServiceV2;
import com.allalix.yxrequest.exam.entity.SimulateInfo;
import com.allalix.yxrequest.exam.request.SimulationReq;

import io.reactivex.Flowable;

/**
 * Score simulation of an exam: the saved simulation and a new one from target scores. Every
 * Flowable already runs on io and delivers on the main thread.
 */
public class SimulationTask {

    private final ExamServiceV2 examService = ServiceCreator.createService(ExamServiceV2.class);

    public Flowable<YxHttpResult<SimulateInfo>> getSimulation(String examId) {
        return examService.getSimulation(examId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<SimulateInfo>> createSimulation(String examId, SimulationReq req) {
        return examService.createSimulation(examId, req).compose(YxSchedulers.applySchedulers());
    }
}
