package com.allalix.yxrequest.v3.exam;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.exam.entity.PaperAnswer;
import com.allalix.yxrequest.exam.entity.TeacherComment;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.yxrequest.messages.entity.ScoreEvaluationDetail;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperKnowledgeState;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionScore;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;
import com.allalix.yxrequest.v3.exam.entity.ItemQuesScore;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;
import com.allalix.yxrequest.v3.exam.entity.ScoreTrend;
import io.reactivex.Flowable;
import java.util.List;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface ExamService {

    @GET("/v3/exam/paper-knowledge-states")
    Flowable<YxHttpResult<List<ExamPaperKnowledgeState>>> fetchPaperKnowledgeStates(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("paperId") String paperId);

    @GET("/v3/exam/question-lost-analysis")
    Flowable<YxHttpResult<ExamPaperQuestionLostAnalysis>> fetchQuestionLostAnalysis(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("paperId") String paperId);

    @GET("/v3/exam/question-scores")
    Flowable<YxHttpResult<List<ExamPaperQuestionScore>>> fetchQuestionScores(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("paperId") String paperId);

    @GET("/v3/exam/exam-brief")
    Flowable<YxHttpResult<ExamBrief>> getExamBrief(@Query("examId") String examId, @Query("examType") int examType);

    @GET("/v3/exam/history-exams")
    Flowable<YxHttpResult<HistoryExam>> getHistoryExams(@Query("arg0") int arg0, @Query("arg1") int arg1);

    @GET("/v3/exam/important-trends")
    Flowable<YxHttpResult<List<Trend>>> getImportantTrends();

    @GET("/v3/exam/item-ques-scores")
    Flowable<YxHttpResult<List<ItemQuesScore>>> getItemQuesScores(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("paperId") String paperId);

    @GET("/v3/exam/paper-answer")
    Flowable<YxHttpResult<PaperAnswer>> getPaperAnswer(@Query("examId") String examId, @Query("stuId") String stuId, @Query("paperId") String paperId);

    @GET("/v3/exam/paper-question-detail")
    Flowable<YxHttpResult<PaperQuestionDetail>> getPaperQuestionDetail(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("paperId") String paperId);

    @GET("/v3/exam/paper-same-group-analysis")
    Flowable<YxHttpResult<List<ScoreTrend>>> getPaperSameGroupAnalysis(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("paperId") String paperId, @Query("arg3") int arg3);

    @GET("/v3/exam/paper-same-group-analysis-by-stage")
    Flowable<YxHttpResult<List<ScoreTrend>>> getPaperSameGroupAnalysisByStage(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("paperId") String paperId, @Query("arg3") int arg3);

    @GET("/v3/exam/paper-score-trends")
    Flowable<YxHttpResult<List<ScoreTrend>>> getPaperScoreTrends(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("paperId") String paperId);

    @GET("/v3/exam/same-group-analysis")
    Flowable<YxHttpResult<List<ScoreTrend>>> getSameGroupAnalysis(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("arg2") int arg2);

    @GET("/v3/exam/same-group-analysis-by-stage")
    Flowable<YxHttpResult<List<ScoreTrend>>> getSameGroupAnalysisByStage(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("arg2") int arg2);

    @GET("/v3/exam/score-evaluation-detail")
    Flowable<YxHttpResult<ScoreEvaluationDetail>> getScoreEvaluationDetail(@Query("evaluationId") String evaluationId);

    @GET("/v3/exam/score-trends")
    Flowable<YxHttpResult<List<ScoreTrend>>> getScoreTrends(@Query("arg0") boolean arg0, @Query("examId") String examId, @Query("arg2") int arg2);

    @GET("/v3/exam/teacher-comments")
    Flowable<YxHttpResult<List<TeacherComment>>> getTeacherComments(@Query("page") int page, @Query("size") int size);
}
