/*
 * Collects the score report requests in one place: the overview, signing, the guides and the
 * non-member choice. Each method asks the shared ExamService for the request and composes it with
 * YxSchedulers.applySchedulers, so callers only subscribe and check the result code. The task
 * keeps no state between calls, and one instance can serve all of them.
 */
package com.allalix.exam.report;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.v3.enums.NotMemberAnalysisSelection;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.v3.exam.entity.GuideM1;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D2;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D2;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D3;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D4;
import com.allalix.yxrequest.v3.exam.entity.M3Choice;

import io.reactivex.Flowable;

/**
 * Requests of the score report: the overview, the parent's signature and the diagnosis guides.
 * Every Flowable already runs on io and delivers on the main thread, so presenters subscribe
 * directly.
 */
public class ScoreReportTask {

    /**
     * One service instance, made when the task is constructed, serves every method below.
     */
    private final ExamService examService = ServiceCreator.createService(ExamService.class);

    public Flowable<YxHttpResult<ExamOverView>> getExamOverView(String examId) {
        // compose passes the service's Flowable through the shared transformer and returns the
        // result to the caller.
        return examService.getExamOverView(examId).compose(YxSchedulers.applySchedulers());
    }

    /**
     * Signing returns no data that the caller needs, hence the Object payload.
     */
    public Flowable<YxHttpResult<Object>> signReport(String examId) {
        return examService.signReport(examId).compose(YxSchedulers.applySchedulers());
    }

    /**
     * Each guide, from M1 to M3D4, has its own call keyed only by the exam id, and all of them
     * follow this same pattern.
     */
    public Flowable<YxHttpResult<GuideM1>> getGuideM1(String examId) {
        return examService.getGuideM1(examId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<GuideM2D1>> getGuideM2D1(String examId) {
        return examService.getGuideM2D1(examId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<GuideM2D2>> getGuideM2D2(String examId) {
        return examService.getGuideM2D2(examId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<GuideM3D1>> getGuideM3D1(String examId) {
        return examService.getGuideM3D1(examId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<GuideM3D2>> getGuideM3D2(String examId) {
        return examService.getGuideM3D2(examId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<GuideM3D3>> getGuideM3D3(String examId) {
        return examService.getGuideM3D3(examId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<GuideM3D4>> getGuideM3D4(String examId) {
        return examService.getGuideM3D4(examId).compose(YxSchedulers.applySchedulers());
    }

    /**
     * Saves which analysis a non-member chose to see for this exam.
     */
    public Flowable<YxHttpResult<Object>> saveM3Selection(String examId, NotMemberAnalysisSelection selection) {
        // The selection goes to the service as given; getM3Choice reads it back.
        return examService.saveM3Selection(examId, selection).compose(YxSchedulers.applySchedulers());
    }

    /**
     * Code 0 carries the saved choice; code 1 means none was made yet.
     */
    public Flowable<YxHttpResult<M3Choice>> getM3Choice(String examId) {
        return examService.getM3Choice(examId).compose(YxSchedulers.applySchedulers());
    }
}
