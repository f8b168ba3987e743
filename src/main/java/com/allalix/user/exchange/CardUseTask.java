/*
 * Wraps the point mall and the exam, practice and knowledge services in one task. A call buys a
 * function ticket, spends one through the paid function's own request, joins a PK or reads the
 * day's free chances. Each method only builds the request and applies
 * YxSchedulers.applySchedulers. Nothing is sent until the caller subscribes, and the result comes
 * back wrapped in YxHttpResult for the caller to check.
 */
package com.allalix.user.exchange;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.config.entity.FreeChance;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.creditmall.request.ExchangeReq;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.exam.ExamServiceV2;
import com.allalix.yxrequest.exam.entity.Comparison;
import com.allalix.yxrequest.exam.entity.CrossRecord;
import com.allalix.yxrequest.exam.entity.SimulateInfo;
import com.allalix.yxrequest.exam.request.CrossInfoReq;
import com.allalix.yxrequest.exam.request.PkReq;
import com.allalix.yxrequest.exam.request.SimulationReq;
import com.allalix.yxrequest.raise.KnowledgesService;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.raise.request.StartKnowledgeReq;
import com.allalix.yxrequest.raise.request.StartSpecificsReq;

import io.reactivex.Flowable;

/**
 * Buying a function ticket and using one: each paid function's own request (class crossing, score
 * simulation, score PK, practices, joining a PK), which the server answers with 8701 when no
 * ticket is left.
 */
public class CardUseTask {

    /**
     * The four service proxies are made once per task and shared by all its calls.
     */
    private final CreditMallService mallService = ServiceCreator.createService(CreditMallService.class);
    private final ExamServiceV2 examService = ServiceCreator.createService(ExamServiceV2.class);
    private final PracticesService practicesService = ServiceCreator.createService(PracticesService.class);
    private final KnowledgesService knowledgesService = ServiceCreator.createService(KnowledgesService.class);

    /**
     * Buys through exchangeSoldGood; the result carries no typed body, so the caller can only look
     * at its success or message.
     */
    public Flowable<YxHttpResult> exchange(ExchangeReq req) {
        return mallService.exchangeSoldGood(req).compose(YxSchedulers.applySchedulers());
    }

    /**
     * The exam id is read off the request and passed beside it, so the request must already hold
     * it.
     */
    public Flowable<YxHttpResult<CrossRecord>> useCrossCard(CrossInfoReq req) {
        return examService.createCrossRecord(req.getExamId(), req).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<SimulateInfo>> useSimulationCard(SimulationReq req) {
        return examService.createSimulation(req.getExamId(), req).compose(YxSchedulers.applySchedulers());
    }

    /**
     * Needs both the exam id and the compared student's id on the request, each passed beside the
     * body.
     */
    public Flowable<YxHttpResult<Comparison>> usePkCard(PkReq req) {
        return examService.createComparison(req.getExamId(), req.getStudentId(), req).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<Specific>> useSpecificsCard(StartSpecificsReq req) {
        return practicesService.startSpecifics(req).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<Specific>> useKnowledgeCard(StartKnowledgeReq req) {
        return knowledgesService.startKnowledge(req).compose(YxSchedulers.applySchedulers());
    }

    /**
     * Joins by PK id alone; no request body is built.
     */
    public Flowable<YxHttpResult<JoinPk>> joinPk(String pkId) {
        return practicesService.joinPk(pkId).compose(YxSchedulers.applySchedulers());
    }

    /**
     * Sends the enum's code string, not the enum itself.
     */
    public Flowable<YxHttpResult<FreeChance>> getFreeChance(VirtualGoodCode code) {
        return examService.getDailyFreeChances(code.getCode()).compose(YxSchedulers.applySchedulers());
    }
}
