/*
 * Wraps the exam service's three per-paper queries (question lost analysis, question scores and
 * knowledge states) as Flowables that do their work on an IO thread and deliver on the main
 * thread. Each call passes false as the first service argument, followed by the exam id and paper
 * id.
 */
package com.allalix.exam.lostAnalysis;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperKnowledgeState;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionScore;

import io.reactivex.Flowable;

import java.util.List;

public class ExamLostAnalysisTask {

    private ExamService examService;

    /**
     * The service is created once per task and shared by all three queries.
     */
    public ExamLostAnalysisTask(){
        examService = ServiceCreator.createService(ExamService.class);
    }

    public Flowable<YxHttpResult<ExamPaperQuestionLostAnalysis>> getQuestionLostAnalysis(String examId, String paperId){
        return examService.fetchQuestionLostAnalysis(false,examId,paperId).compose(YxSchedulers.ioToMain());
    }

    public Flowable<YxHttpResult<List<ExamPaperQuestionScore>>> getQuestionScores(String examId,String paperId){
        return examService.fetchQuestionScores(false,examId,paperId).compose(YxSchedulers.ioToMain());
    }

    public Flowable<YxHttpResult<List<ExamPaperKnowledgeState>>> getPaperKnowledgeStates(String examId, String paperId){
        return examService.fetchPaperKnowledgeStates(false,examId,paperId).compose(YxSchedulers.ioToMain());
    }

}
