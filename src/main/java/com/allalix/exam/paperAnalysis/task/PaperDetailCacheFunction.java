/*
 * Adapts PaperAnalysisTask.saveQuestionDetail to an RxJava map step bound to one exam and paper,
 * so each detail flowing through fetchPaperDetail is cached under those ids.
 */
package com.allalix.exam.paperAnalysis.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

import io.reactivex.functions.Function;

public final class PaperDetailCacheFunction implements Function<YxHttpResult<PaperQuestionDetail>, YxHttpResult<PaperQuestionDetail>> {
    private final String examId;
    private final String paperId;

    public PaperDetailCacheFunction(String examId, String paperId) {
        this.examId = examId;
        this.paperId = paperId;
    }

    /**
     * Raw-typed so it can pass the result straight to the raw-typed saver; the result is returned
     * unchanged after any database write.
     */
    @Override
    public final YxHttpResult apply(YxHttpResult it) throws Exception {
        return PaperAnalysisTask.saveQuestionDetail(examId, paperId, it);
    }
}
