package com.allalix.exam.subjectAnalysis;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperAnalysis;

import io.reactivex.Flowable;

/**
 * Subject analysis request. The Flowable already runs on io and delivers on the main thread.
 */
public class ExamSubjectAnalysisTask {

    private final ExamService examService = ServiceCreator.createService(ExamService.class);

    public Flowable<YxHttpResult<ExamPaperAnalysis>> getExamPaperAnalysis(String examId, ExamMode examMode) {
        return examService.getExamPaperAnalysis(false, examId, getAnalysisFlag(examMode))
                .compose(YxSchedulers.applySchedulers());
    }

    /**
     * Same rule as the rank analysis: only WEN_LI and THREE_ONE_TWO exams ask with flag 1.
     */
    private int getAnalysisFlag(ExamMode examMode) {
        if (examMode == null) {
            return 0;
        }
        switch (examMode) {
            case WEN_LI:
            case THREE_ONE_TWO:
                return 1;
            default:
                return 0;
        }
    }
}
