/*
 * Declares the v3 exam-report endpoints as Retrofit methods, each returning an RxJava Flowable of
 * a YxHttpResult around the parsed entity. Most report calls are keyed by examId, and the
 * per-paper ones add paperId. Many also take an isSample flag and either analysisFlag or
 * paperFlag, so one method serves sample and real data and several analysis scopes. Retrofit
 * builds the implementation from the annotations, so changing a path or parameter name changes the
 * request sent.
 */
package com.allalix.yxrequest.v3.exam;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.exam.entity.PaperAnswer;
import com.allalix.yxrequest.exam.entity.PaperKnowledge;
import com.allalix.yxrequest.exam.entity.TeacherComment;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.yxrequest.messages.entity.ScoreEvaluationDetail;
import com.allalix.yxrequest.v3.enums.NotMemberAnalysisSelection;
import com.allalix.yxrequest.v3.exam.entity.ExamBrief;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperKnowledgeState;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionScore;
import com.allalix.yxrequest.v3.exam.entity.GuideM1;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D2;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D2;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D3;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D4;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;
import com.allalix.yxrequest.v3.exam.entity.ItemQuesScore;
import com.allalix.yxrequest.v3.exam.entity.LianKaoAnalysis;
import com.allalix.yxrequest.v3.exam.entity.LianKaoReport;
import com.allalix.yxrequest.v3.exam.entity.LianKaoSingleOverview;
import com.allalix.yxrequest.v3.exam.entity.M3Choice;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;
import com.allalix.yxrequest.v3.exam.entity.SameGroupAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ScoreTrend;
import io.reactivex.Flowable;
import java.util.List;
import java.util.Map;
import com.allalix.yxrequest.v3.exam.entity.CityExam;
import com.allalix.yxrequest.v3.exam.entity.CityExamQuestion;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path below starts with a slash, which Retrofit resolves from the host root, so any path
 * segment added to this base URL would be dropped from requests.
 */
@BaseUrl(baseUrl = "https://api.example")
public interface ExamService {

    /**
     * isSample, examId and paperId go out as query parameters: the boolean is sent as true or
     * false, and a null examId or paperId is left out of the URL.
     */
    @GET("/v3/exam/paper-knowledge-states")
    Flowable<YxHttpResult<List<ExamPaperKnowledgeState>>> fetchPaperKnowledgeStates(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("paperId") String paperId);

    /**
     * Takes the same three parameters as fetchPaperKnowledgeStates, but the body is one object
     * holding the question list.
     */
    @GET("/v3/exam/question-lost-analysis")
    Flowable<YxHttpResult<ExamPaperQuestionLostAnalysis>> fetchQuestionLostAnalysis(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("paperId") String paperId);

    /**
     * Uses the same isSample, examId and paperId query set as the two calls above.
     */
    @GET("/v3/exam/question-scores")
    Flowable<YxHttpResult<List<ExamPaperQuestionScore>>> fetchQuestionScores(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("paperId") String paperId);

    /**
     * examId fills the {examId} segment and is percent-encoded, so a slash inside it cannot split
     * the path; a null examId makes Retrofit throw before sending.
     */
    @GET("/v3/exam/{examId}/exam-brief")
    Flowable<YxHttpResult<ExamBrief>> getExamBrief(@Path("examId") String examId, @Query("examType") int examType);

    /**
     * Fetches the whole-exam overview, including per-paper entries and rank bands.
     */
    @GET("/v3/exam/{examId}/overview")
    Flowable<YxHttpResult<ExamOverView>> getExamOverView(@Path("examId") String examId);

    /**
     * The guide calls m1, m2/d1, m2/d2 and m3/d1 to m3/d4 differ only in path and entity type, and
     * each takes just examId.
     */
    @GET("/v3/exam/{examId}/guide/m1")
    Flowable<YxHttpResult<GuideM1>> getGuideM1(@Path("examId") String examId);

    @GET("/v3/exam/{examId}/guide/m2/d1")
    Flowable<YxHttpResult<GuideM2D1>> getGuideM2D1(@Path("examId") String examId);

    @GET("/v3/exam/{examId}/guide/m2/d2")
    Flowable<YxHttpResult<GuideM2D2>> getGuideM2D2(@Path("examId") String examId);

    @GET("/v3/exam/{examId}/guide/m3/d1")
    Flowable<YxHttpResult<GuideM3D1>> getGuideM3D1(@Path("examId") String examId);

    @GET("/v3/exam/{examId}/guide/m3/d2")
    Flowable<YxHttpResult<GuideM3D2>> getGuideM3D2(@Path("examId") String examId);

    @GET("/v3/exam/{examId}/guide/m3/d3")
    Flowable<YxHttpResult<GuideM3D3>> getGuideM3D3(@Path("examId") String examId);

    @GET("/v3/exam/{examId}/guide/m3/d4")
    Flowable<YxHttpResult<GuideM3D4>> getGuideM3D4(@Path("examId") String examId);

    /**
     * gradeId and num are primitives, so both are always sent, and 0 goes out as 0 rather than
     * being dropped.
     */
    @GET("/v3/exam/history-exams")
    Flowable<YxHttpResult<HistoryExam>> getHistoryExams(@Query("gradeId") int gradeId, @Query("num") int num);

    /**
     * Takes no parameters, so the request URL is the same on every call.
     */
    @GET("/v3/exam/important-trends")
    Flowable<YxHttpResult<List<Trend>>> getImportantTrends();

    @GET("/v3/exam/item-ques-scores")
    Flowable<YxHttpResult<List<ItemQuesScore>>> getItemQuesScores(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("paperId") String paperId);

    /**
     * Reads the m3 guide choice; saveM3Selection writes under the same guide path.
     */
    @GET("/v3/exam/{examId}/guide/m3/choice")
    Flowable<YxHttpResult<M3Choice>> getM3Choice(@Path("examId") String examId);

    /**
     * Fills examId, stuId and paperId into the path in that order; any of them null makes the call
     * fail before sending.
     */
    @GET("/v3/exam/{examId}/{stuId}/papers/{paperId}/paper-answer")
    Flowable<YxHttpResult<PaperAnswer>> getPaperAnswer(@Path("examId") String examId, @Path("stuId") String stuId, @Path("paperId") String paperId);

    @GET("/v3/exam/paper-question-detail")
    Flowable<YxHttpResult<PaperQuestionDetail>> getPaperQuestionDetail(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("paperId") String paperId);

    /**
     * paperFlag selects the scope for one paper. The by-stage variant below takes identical
     * arguments and returns the same SameGroupAnalysis type, so callers can switch endpoints
     * without changing parsing.
     */
    @GET("/v3/exam/paper-same-group-analysis")
    Flowable<YxHttpResult<SameGroupAnalysis>> getPaperSameGroupAnalysis(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("paperId") String paperId, @Query("paperFlag") int paperFlag);

    @GET("/v3/exam/paper-same-group-analysis-by-stage")
    Flowable<YxHttpResult<SameGroupAnalysis>> getPaperSameGroupAnalysisByStage(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("paperId") String paperId, @Query("paperFlag") int paperFlag);

    @GET("/v3/exam/paper-score-trends")
    Flowable<YxHttpResult<List<ScoreTrend>>> getPaperScoreTrends(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("paperId") String paperId);

    /**
     * The whole-exam counterparts of the paper calls drop paperId and take analysisFlag instead of
     * paperFlag.
     */
    @GET("/v3/exam/same-group-analysis")
    Flowable<YxHttpResult<SameGroupAnalysis>> getSameGroupAnalysis(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("analysisFlag") int analysisFlag);

    @GET("/v3/exam/same-group-analysis-by-stage")
    Flowable<YxHttpResult<SameGroupAnalysis>> getSameGroupAnalysisByStage(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("analysisFlag") int analysisFlag);

    /**
     * The only call keyed by evaluationId rather than an exam; its type comes from the messages
     * entity package.
     */
    @GET("/v3/exam/score-evaluation-detail")
    Flowable<YxHttpResult<ScoreEvaluationDetail>> getScoreEvaluationDetail(@Query("evaluationId") String evaluationId);

    @GET("/v3/exam/score-trends")
    Flowable<YxHttpResult<List<ScoreTrend>>> getScoreTrends(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("analysisFlag") int analysisFlag);

    /**
     * page and size are plain ints sent exactly as given; no default page size applies here.
     */
    @GET("/v3/exam/teacher-comments")
    Flowable<YxHttpResult<List<TeacherComment>>> getTeacherComments(@Query("page") int page, @Query("size") int size);

    /**
     * With Retrofit's default string conversion, the enum goes out as its constant name, such as
     * BEST_SUBJECT_EXCELLENT_LEVEL, not its option text. The result is typed Object, so no entity
     * is parsed from it.
     */
    @PUT("/v3/exam/{examId}/guide/m3/selection")
    Flowable<YxHttpResult<Object>> saveM3Selection(@Path("examId") String examId, @Query("selection") NotMemberAnalysisSelection selection);

    /**
     * A POST with no body or query; the examId path segment is the only input.
     */
    @POST("/v3/exam/{examId}/sign")
    Flowable<YxHttpResult<Object>> signReport(@Path("examId") String examId);

    // The paths below appear nowhere in the tree: they are guesses in the style of their neighbours.
    @GET("/v3/exam/exam-paper-analysis")
    Flowable<YxHttpResult<ExamPaperAnalysis>> getExamPaperAnalysis(@Query("isSample") boolean isSample, @Query("examId") String examId, @Query("analysisFlag") int analysisFlag);

    /**
     * The exam-level report and analysis take nothing beyond examId.
     */
    @GET("/v3/exam/{examId}/liankao/report")
    Flowable<YxHttpResult<LianKaoReport>> getLianKaoReport(@Path("examId") String examId);

    @GET("/v3/exam/{examId}/liankao/analysis")
    Flowable<YxHttpResult<LianKaoAnalysis>> getLianKaoAnalysis(@Path("examId") String examId);

    /**
     * Both examId and paperId are path segments here, unlike the query style of the fetch calls,
     * while analysisFlag stays a query.
     */
    @GET("/v3/exam/{examId}/papers/{paperId}/liankao/overview")
    Flowable<YxHttpResult<LianKaoSingleOverview>> getLianKaoSingleOverview(@Path("examId") String examId, @Path("paperId") String paperId, @Query("analysisFlag") int analysisFlag);

    /**
     * Reuses LianKaoAnalysis, so the single-paper and exam-level analyses parse into the same
     * type.
     */
    @GET("/v3/exam/{examId}/papers/{paperId}/liankao/analysis")
    Flowable<YxHttpResult<LianKaoAnalysis>> getLianKaoSingleAnalysis(@Path("examId") String examId, @Path("paperId") String paperId);

    /**
     * ylt is sent as true or false, and the result is a list of PaperKnowledge from the older exam
     * entity package.
     */
    @GET("/v3/exam/{examId}/papers/{paperId}/knowledges")
    Flowable<YxHttpResult<List<PaperKnowledge>>> getPaperKnowledges(@Path("examId") String examId, @Path("paperId") String paperId, @Query("ylt") boolean ylt);

    /** The server clock in seconds (HistoryExamTask.getServerTime). */
    @GET("/v3/exam/server-time")
    Flowable<YxHttpResult<Integer>> getServerTime();

    /** The city exams (同城测练) of the student, for /exam/cityexam/CityExamActivity. */
    @GET("/v3/city-exams") // GUESS: no caller or config in the tree shows this path
    Flowable<YxHttpResult<List<CityExam>>> listCityExams();

    /** A city exam paper: its questions with the student's answers and the result (CityExamPresenter). */
    @GET("/v3/city-exams/{paperId}/questions") // GUESS: no caller or config in the tree shows this path
    Flowable<YxHttpResult<CityExamQuestion>> getCityExamQuestion(@Path("paperId") long paperId);

    /** The answers of a city exam paper, question id to chosen option(s) (CityExamPresenter). */
    @POST("/v3/city-exams/{paperId}/answers") // GUESS: no caller or config in the tree shows this path
    Flowable<YxHttpResult<Object>> postCityExamAnswer(@Path("paperId") long paperId, @Body Map<String, String> answers);
}
