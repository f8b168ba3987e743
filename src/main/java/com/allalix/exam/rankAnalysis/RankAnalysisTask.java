/*
 * Builds the network requests behind the rank-analysis pages. Each method picks an ExamService
 * call by sample flag and by scope, either exam-wide or one paper. Every result is composed with
 * YxSchedulers.applySchedulers before it is returned. Exam-wide calls take a flag derived from the
 * exam mode, while paper-level same-group calls take a fixed flag.
 */
package com.allalix.exam.rankAnalysis;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.SameGroupAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ScoreTrend;

import io.reactivex.Flowable;

import java.util.List;

public class RankAnalysisTask {

    /**
     * Created once in the constructor through ServiceCreator and shared by every fetch method.
     */
    private ExamService examService;

    public RankAnalysisTask() {
        examService = ServiceCreator.create(ExamService.class);
    }

    public Flowable<YxHttpResult<SameGroupAnalysis>> fetchSameGroupAnalysis(String examId, boolean isSample,
                                                                            ExamMode examMode) {
        Flowable<YxHttpResult<SameGroupAnalysis>> flowable;
        // A true isSample selects the ByStage endpoint. Both branches pass false first and the
        // same mode flag.
        if (isSample) {
            flowable = examService.getSameGroupAnalysisByStage(false, examId, this.getAnalysisFlag(examMode));
        } else {
            flowable = examService.getSameGroupAnalysis(false, examId, this.getAnalysisFlag(examMode));
        }
        return flowable.compose(YxSchedulers.applySchedulers());
    }

    /**
     * Unlike the same-group fetch, this call has no sample switch.
     */
    public Flowable<YxHttpResult<List<ScoreTrend>>> fetchScoreTrends(String examId, ExamMode examMode) {
        return examService.getScoreTrends(false, examId, this.getAnalysisFlag(examMode)).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<SameGroupAnalysis>> fetchSameGroupAnalysisByPaper(String examId, String paperId,
                                                                                   boolean isSample, ExamMode examMode) {
        Flowable<YxHttpResult<SameGroupAnalysis>> flowable;
        if (isSample) {
            // A true isSample selects the paper ByStage endpoint, mirroring the exam-wide fetch
            // but with the paper id and the paper flag.
            flowable = examService.getPaperSameGroupAnalysisByStage(false, examId, paperId, getPaperFlag(examMode));
        } else {
            flowable = examService.getPaperSameGroupAnalysis(false, examId, paperId, getPaperFlag(examMode));
        }
        return flowable.compose(YxSchedulers.applySchedulers());
    }


    /**
     * Takes no mode, so per-paper trend requests carry no flag at all.
     */
    public Flowable<YxHttpResult<List<ScoreTrend>>> fetchScoreTrendsByPaper(String examId, String paperId) {
        return examService.getPaperScoreTrends(false, examId, paperId).compose(YxSchedulers.applySchedulers());
    }

    // Only WEN_LI and THREE_ONE_TWO exams request with flag 1
    private int getAnalysisFlag(ExamMode examMode) {
        // A missing mode gives 0, the same as any mode outside the two named ones; for example,
        // THREE_THREE also gives 0.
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

    // Paper-level requests always use flag 0
    private int getPaperFlag(ExamMode examMode) {
        return 0;
    }


}
