/*
 * Retrofit interface for the practice and PK endpoints under /v2/practices: improve plans, weak
 * knowledge points, exercise statistics, practice records, question lists, and PKs addressed by a
 * pkId path segment. Most reads return Flowable streams of YxHttpResult wrapping a typed payload.
 * The answer and guide submissions return a Call instead, and several writes use a raw
 * YxHttpResult whose data is not typed. Some paths are declared twice with different parameters,
 * and Java overloading picks the method by the argument types.
 */
package com.allalix.yxrequest.raise;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem;
import com.allalix.yxrequest.raise.entity.ExamJoinNum;
import com.allalix.yxrequest.raise.entity.ExerciseResultItem;
import com.allalix.yxrequest.raise.entity.ImprovePlan;
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;
import com.allalix.yxrequest.raise.entity.KnowledgePointSizeDetail;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.SubjectPractice;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;
import com.allalix.yxrequest.raise.entity.WeakestKnowledge;
import com.allalix.yxrequest.raise.entity.pk.Analyses;
import com.allalix.yxrequest.raise.entity.pk.GeneratePk;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.pk.PkBrief;
import com.allalix.yxrequest.raise.entity.pk.PkList;
import com.allalix.yxrequest.raise.entity.pk.Submit;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.raise.request.GeneratePkReq;
import com.allalix.yxrequest.raise.request.GuideReq;
import com.allalix.yxrequest.raise.request.ImprovePlanReq;
import com.allalix.yxrequest.raise.request.NewStartSpecificsReq;
import com.allalix.yxrequest.raise.request.StartSpecificsReq;
import com.allalix.yxrequest.raise.request.SubjectReq;
import com.allalix.yxrequest.raise.request.SubmitPkReq;
import com.allalix.yxrequest.raise.request.SubmitReq;
import io.reactivex.Flowable;
import java.util.List;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface PracticesService {

    /**
     * Raw YxHttpResult, so callers get no typed payload; getAllPlans and saveSubjectPlan are
     * declared the same way.
     */
    @POST("/v2/practices/create-improve-plan")
    Flowable<YxHttpResult> createImprovePlan(@Body ImprovePlanReq request);

    @GET("/v2/practices/weak-knowledge-points")
    Flowable<YxHttpResult<List<WeakKnowledgePointInfo>>> fetchWeakKnowledgePoints(@Query("id") String id, @Query("sid") String sid, @Query("time") String time);

    /**
     * The calls that address a PK take its pkId as a String path segment: joinPk, getPkBrief,
     * getPkDetail, getPractiseAnalysisEntities, submitPk and submitPractiseAnswers.
     */
    @POST("/v2/practices/generate-pk")
    Flowable<YxHttpResult<GeneratePk>> generatePk(@Body GeneratePkReq arg0);

    @GET("/v2/practices/all-plans")
    Flowable<YxHttpResult> getAllPlans();

    @GET("/v2/practices/all-subject-practices")
    Flowable<YxHttpResult<List<SubjectPractice>>> getAllSubjectPractices();

    @GET("/v2/practices/analyses")
    Flowable<YxHttpResult<Analyses>> getAnalyses(@Query("practiceId") String practiceId);

    /**
     * Selects entities by a practiceId and number query, whereas getPractiseAnalysisEntities
     * addresses them by pkId in the path plus knowledgePointId.
     */
    @GET("/v2/practices/analysis-entities")
    Flowable<YxHttpResult<List<AnalysisEntity>>> getAnalysisEntities(@Query("practiceId") String practiceId, @Query("number") int number, @Query("version") int version);

    @GET("/v2/practices/correct-practices")
    Flowable<YxHttpResult<List<PractiseRecord>>> getCorrectPractices(@Query("kid") int kid);

    /**
     * Shares the dateType and subjectId query pair with getExerciseResults and
     * getIntelligentExerciseCounts, so the three take the same filter values.
     */
    @GET("/v2/practices/error-exercise-counts")
    Flowable<YxHttpResult<List<ErrorExerciseCountItem>>> getErrorExerciseCounts(@Query("dateType") int dateType, @Query("subjectId") int subjectId);

    @GET("/v2/practices/exercise-results")
    Flowable<YxHttpResult<List<ExerciseResultItem>>> getExerciseResults(@Query("dateType") int dateType, @Query("subjectId") int subjectId);

    @GET("/v2/practices/improve-plans")
    Flowable<YxHttpResult<List<ImprovePlan>>> getImprovePlans(@Query("exampleId") int exampleId);

    @GET("/v2/practices/intelligent-exercise-counts")
    Flowable<YxHttpResult<List<IntelligentExerciseCountItem>>> getIntelligentExerciseCounts(@Query("dateType") int dateType, @Query("subjectId") int subjectId);

    /**
     * Paged by page and count. knowledgeId is a long while the other numeric ids here are ints, so
     * an id above Integer.MAX_VALUE fits only this parameter.
     */
    @GET("/v2/practices/knowledge-pk-list")
    Flowable<YxHttpResult<PkList>> getKnowledgePkList(@Query("subjectId") int subjectId, @Query("knowledgeId") long knowledgeId, @Query("page") int page, @Query("count") int count, @Query("type") int type);

    @GET("/v2/practices/knowledge-point-size")
    Flowable<YxHttpResult<KnowledgePointSizeDetail>> getKnowledgePointSize();

    @GET("/v2/practices/knowledge-points")
    Flowable<YxHttpResult<List<WeakKnowledgePointInfo.KnowledgePoint>>> getKnowledgePoints();

    @GET("/v2/practices/{pkId}/pk-brief")
    Flowable<YxHttpResult<PkBrief>> getPkBrief(@Path("pkId") String pkId);

    /**
     * Returns one PkList.DetailsBean, the nested type of PkList, rather than a whole PkList.
     */
    @GET("/v2/practices/{pkId}/pk-detail")
    Flowable<YxHttpResult<PkList.DetailsBean>> getPkDetail(@Path("pkId") String pkId);

    @GET("/v2/practices/{pkId}/practise-analysis-entities")
    Flowable<YxHttpResult<List<AnalysisEntity>>> getPractiseAnalysisEntities(@Path("pkId") String pkId, @Query("knowledgePointId") int knowledgePointId, @Query("version") int version);

    /**
     * Overloaded with getPractiseRecord(String, int) on the same path. A String second argument
     * picks this key/id form, and an int picks the practiceId/version form.
     */
    @GET("/v2/practices/practise-record")
    Flowable<YxHttpResult<PractiseRecord>> getPractiseRecord(@Query("key") String key, @Query("id") String id);

    @GET("/v2/practices/practise-records")
    Flowable<YxHttpResult<List<PractiseRecord>>> getPractiseRecords(@Query("subject") int subject);

    /**
     * question-list and questions take identical parameters and return the same
     * List<QuestionEntity> type; only the path differs.
     */
    @GET("/v2/practices/question-list")
    Flowable<YxHttpResult<List<QuestionEntity>>> getQuestionList(@Query("practiceId") String practiceId, @Query("version") int version);

    @GET("/v2/practices/questions")
    Flowable<YxHttpResult<List<QuestionEntity>>> getQuestions(@Query("practiceId") String practiceId, @Query("version") int version);

    @GET("/v2/practices/subject-over-view")
    Flowable<YxHttpResult<IntelligentSubjectOverView>> getSubjectOverView(@Query("subjectId") int subjectId);

    @GET("/v2/practices/subject-pk-list")
    Flowable<YxHttpResult<PkList>> getSubjectPkList(@Query("subjectId") int subjectId, @Query("page") int page, @Query("count") int count, @Query("type") int type);

    /**
     * subjectId is an int here but a String in getSubjectPractices, so a caller holding one form
     * must convert it for the other.
     */
    @GET("/v2/practices/subject-practice-list")
    Flowable<YxHttpResult<List<SubjectPractice>>> getSubjectPracticeList(@Query("subjectId") int subjectId);

    @GET("/v2/practices/subject-practices")
    Flowable<YxHttpResult<List<SubjectPractice>>> getSubjectPractices(@Query("subjectId") String subjectId);

    @GET("/v2/practices/weak-knowledge-points")
    Flowable<YxHttpResult<List<WeakKnowledgePointInfo>>> getWeakKnowledgePoints();

    @GET("/v2/practices/weakest-knowledges")
    Flowable<YxHttpResult<List<WeakestKnowledge>>> getWeakestKnowledges();

    /**
     * POST with no body: the pkId path segment is the whole request.
     */
    @POST("/v2/practices/{pkId}/join-pk")
    Flowable<YxHttpResult<JoinPk>> joinPk(@Path("pkId") String pkId);

    @POST("/v2/practices/save-subject-plan")
    Flowable<YxHttpResult> saveSubjectPlan(@Body SubjectReq httpReq);

    /**
     * Overloaded with the StartSpecificsReq form, and Java chooses by the body's static type. A
     * bare null argument would not compile, because both overloads match.
     */
    @POST("/v2/practices/start-specifics")
    Flowable<YxHttpResult<Specific>> startSpecifics(@Body NewStartSpecificsReq arg0);

    /**
     * Same Call return as KnowledgesService.submitAnswers, but the body comes first here. Retrofit
     * binds by annotation, so only the Java argument order differs.
     */
    @POST("/v2/practices/submit-answers")
    Call<YxHttpResult> submitAnswers(@Body SubmitReq req, @Query("practiceId") String practiceId);

    /**
     * Returns a Call, so nothing is sent until the caller executes or enqueues it.
     */
    @POST("/v2/practices/submit-guide")
    Call<YxHttpResult> submitGuide(@Body GuideReq guideReq);

    /**
     * Unlike submitPractiseAnswers, this PK submission returns a Flowable with a typed Submit
     * payload.
     */
    @POST("/v2/practices/{pkId}/submit-pk")
    Flowable<YxHttpResult<Submit>> submitPk(@Path("pkId") String pkId, @Body SubmitPkReq submitPkReq);

    /**
     * Posts the same SubmitReq body type as submitAnswers, but addressed by a pkId path segment
     * instead of a practiceId query.
     */
    @POST("/v2/practices/{pkId}/submit-practise-answers")
    Call<YxHttpResult> submitPractiseAnswers(@Body SubmitReq body, @Path("pkId") String pkId);

    // The forms RaiseTask calls: one practice's record by its id (versioned like getQuestions), and
    // a knowledge-point practice started from a PK. The tree shows no other path for them.
    @GET("/v2/practices/practise-record")
    Flowable<YxHttpResult<PractiseRecord>> getPractiseRecord(@Query("practiceId") String practiceId, @Query("version") int version);

    /**
     * Shares the start-specifics path with the NewStartSpecificsReq overload; both return a
     * Specific.
     */
    @POST("/v2/practices/start-specifics")
    Flowable<YxHttpResult<Specific>> startSpecifics(@Body StartSpecificsReq req);

    // GUESS: the tree shows no path for quitting an improve plan (SmartExerciseMentionActivity)
    @POST("/v2/practices/quit-improve-plan")
    Flowable<YxHttpResult> quitImprovePlan(@Query("subject") int subject, @Query("reason") String reason);

    // GUESS: the tree shows no path for an exam paper's improve-practice records (PracticeRecorderActivity)
    @GET("/v2/practices/exam-practise-records")
    Flowable<YxHttpResult<List<PractiseRecord>>> getExamPractiseRecords(@Query("examId") String examId, @Query("paperId") String paperId);

    // == exam: how many sat the exam and how many started its improve practice (PaperAnalysisActivity)
    @GET("/v2/practices/exam-join-num")
    Flowable<YxHttpResult<ExamJoinNum>> getExamJoinNum(@Query("examId") String examId);
}
