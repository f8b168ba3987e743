/*
 * Retrofit calls for the question bank: textbook trees and profiles, exam paper lists, filters and
 * configs, knowledge points and their questions, English follow-reading details and rankings, and
 * audio upload. Every method returns a Flowable of YxHttpResult except getPaperQuestions, which
 * returns a Call. Several types are both read and written back through paired methods, so changing
 * such a type changes both directions.
 */
package com.allalix.yxrequest.tikuApi;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.career.famous.entity.Versions;
import com.allalix.yxrequest.tikuApi.entity.BookEntity;
import com.allalix.yxrequest.tikuApi.entity.BookKnowledge;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowRankList;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadAudioResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookResource;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadDialogDetail;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadSentenceDetail;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadWordDetail;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperCityFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperLastUpdateInfo;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperList;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperListFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperQuestionList;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperSubjectOverView;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionTreeConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;
import com.allalix.yxrequest.tikuApi.entity.Knowledge;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;
import com.allalix.yxrequest.tikuApi.entity.KnowledgePointQuestionList;
import com.allalix.yxrequest.tikuApi.entity.PagerUrl;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;
import com.allalix.yxrequest.tikuApi.request.BaseBookProfileReq;
import com.allalix.yxrequest.tikuApi.request.BookChapterReq;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;
import com.allalix.yxrequest.tikuApi.request.EnglishBookReq;
import com.allalix.yxrequest.tikuApi.request.ImageUrlReq;
import com.allalix.yxrequest.tikuApi.request.ReadAudioReq;
import io.reactivex.Flowable;
import java.io.Serializable;
import java.util.List;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface TikuService {

    /**
     * Takes no arguments; the whole textbook tree comes back as BookEntity, whose children are
     * BookConfig nodes.
     */
    @GET("/v2/tiku/book-entity")
    Flowable<YxHttpResult<BookEntity>> getBookEntity();

    @GET("/v2/tiku/book-knowledge")
    Flowable<YxHttpResult<BookKnowledge>> getBookKnowledge(@Query("bookId") int bookId);

    /**
     * Decodes into BookProfileReq, the same type updateBookProfile sends. A field change in
     * BookProfileReq therefore alters both the read and the write.
     */
    @GET("/v2/tiku/book-profile")
    Flowable<YxHttpResult<BookProfileReq>> getBookProfile();

    @GET("/v2/tiku/book-resource")
    Flowable<YxHttpResult<EnglishFollowReadBookResource>> getBookResource(@Query("knowledgeVersion") String knowledgeVersion);

    /**
     * All ids travel as one query value named strList; getSentenceDetails and getWordDetails
     * follow the same pattern.
     */
    @GET("/v2/tiku/dialog-details")
    Flowable<YxHttpResult<List<EnglishFollowReadDialogDetail>>> getDialogDetails(@Query("strList") String strList);

    /**
     * Differs from getEnglishReadPk only in the case of its last letter. This one is a GET to
     * english-read-p-k with a classLevel query; the other is a POST to english-read-pk with an
     * EnglishBookReq body. Both decode ScoreEnglishReadPK.
     */
    @GET("/v2/tiku/english-read-p-k")
    Flowable<YxHttpResult<ScoreEnglishReadPK>> getEnglishReadPK(@Query("classLevel") String classLevel);

    @POST("/v2/tiku/english-read-pk")
    Flowable<YxHttpResult<ScoreEnglishReadPK>> getEnglishReadPk(@Body EnglishBookReq bookReq);

    @GET("/v2/tiku/{examId}/exam-pager-url")
    Flowable<YxHttpResult<PagerUrl>> getExamPagerUrl(@Path("examId") String examId, @Query("include") String include);

    @GET("/v2/tiku/exam-paper-city-filter")
    Flowable<YxHttpResult<ExamPaperCityFilter>> getExamPaperCityFilter();

    @GET("/v2/tiku/exam-paper-config")
    Flowable<YxHttpResult<ExamPaperConfig>> getExamPaperConfig(@Query("period") String period, @Query("subject") String subject);

    @GET("/v2/tiku/exam-paper-last-update-info")
    Flowable<YxHttpResult<ExamPaperLastUpdateInfo>> getExamPaperLastUpdateInfo(@Query("period") String period, @Query("grade") String grade);

    /**
     * Paging here takes offset, then size. A null String filter such as city is dropped from the
     * query by Retrofit rather than sent empty.
     */
    @GET("/v2/tiku/exam-paper-list")
    Flowable<YxHttpResult<ExamPaperList>> getExamPaperList(@Query("type") int type, @Query("period") String period, @Query("city") String city, @Query("gradeStr") String gradeStr, @Query("stage") String stage, @Query("offset") int offset, @Query("size") int size);

    @GET("/v2/tiku/exam-paper-list-filters")
    Flowable<YxHttpResult<List<ExamPaperListFilter>>> getExamPaperListFilters(@Query("period") String period);

    /**
     * paperId is a long here, while getPaperQuestions and getRaiseBookExamPaperQuestions take
     * their paper ids as strings.
     */
    @GET("/v2/tiku/exam-paper-question-list")
    Flowable<YxHttpResult<ExamPaperQuestionList>> getExamPaperQuestionList(@Query("paperId") long paperId, @Query("detail") String detail, @Query("include") String include, @Query("platform") String platform);

    @GET("/v2/tiku/exam-paper-subject-over-views")
    Flowable<YxHttpResult<List<ExamPaperSubjectOverView>>> getExamPaperSubjectOverViews(@Query("stage") String stage);

    /**
     * The user-config reads take userId as a query value. The matching save and set calls send
     * only the config body.
     */
    @GET("/v2/tiku/exam-paper-user-configs")
    Flowable<YxHttpResult<List<ExamPaperUserConfig>>> getExamPaperUserConfigs(@Query("subject") String subject, @Query("userId") String userId);

    @GET("/v2/tiku/exam-question-book-config")
    Flowable<YxHttpResult<ExamQuestionBookConfig>> getExamQuestionBookConfig(@Query("subject") String subject, @Query("period") String period);

    @GET("/v2/tiku/exam-question-filters")
    Flowable<YxHttpResult<List<ExamQuestionFilter>>> getExamQuestionFilters(@Query("subject") String subject);

    @GET("/v2/tiku/exam-question-tree-config")
    Flowable<YxHttpResult<ExamQuestionTreeConfig>> getExamQuestionTreeConfig(@Query("subject") String subject, @Query("period") String period);

    @GET("/v2/tiku/exam-question-user-configs")
    Flowable<YxHttpResult<List<ExamQuestionUserConfig>>> getExamQuestionUserConfigs(@Query("userId") String userId, @Query("grade") String grade);

    @GET("/v2/tiku/exam-questions")
    Flowable<YxHttpResult<List<ExamQuestion>>> getExamQuestions(@Query("period") String period);

    /**
     * Versions comes from the career.famous entity package, not from tikuApi.entity.
     */
    @GET("/v2/tiku/kc-version")
    Flowable<YxHttpResult<Versions>> getKcVersion(@Query("grade") String grade, @Query("subject") String subject, @Query("hfsVersion") String hfsVersion);

    /**
     * knowledgeId is an int here, a long in getKnowledgePointQuestionList and a String path
     * segment in getKnowledgeContent. Ids beyond int range can only go through the latter two.
     */
    @GET("/v2/tiku/knowledge")
    Flowable<YxHttpResult<Knowledge>> getKnowledge(@Query("knowledgeId") int knowledgeId);

    @GET("/v2/tiku/{knowledgeId}/knowledge-content")
    Flowable<YxHttpResult<KnowledgeContent>> getKnowledgeContent(@Path("knowledgeId") String knowledgeId, @Query("type") String type, @Query("platform") String platform);

    @GET("/v2/tiku/knowledge-pager-url")
    Flowable<YxHttpResult<PagerUrl>> getKnowledgePagerUrl(@Query("stxtId") String stxtId, @Query("include") String include);

    /**
     * size comes before offset here, the reverse of getExamPaperList. Both are ints, so swapped
     * arguments compile without error.
     */
    @GET("/v2/tiku/knowledge-point-question-list")
    Flowable<YxHttpResult<KnowledgePointQuestionList>> getKnowledgePointQuestionList(@Query("knowledgeId") long knowledgeId, @Query("difficulty") String difficulty, @Query("type") String type, @Query("source") String source, @Query("size") int size, @Query("offset") int offset, @Query("platform") String platform);

    /**
     * Returns a retrofit2 Call, not a Flowable. Nothing is sent until execute() or enqueue() runs,
     * and a Call runs only once; use clone() to retry.
     */
    @GET("/v2/tiku/paper-questions")
    Call<YxHttpResult<RaiseBookExamPaperQuestionList>> getPaperQuestions(@Query("id") String id, @Query("scope") String scope);

    /**
     * Each element is the nested ExamPaperQuestion type, whose outer class getPaperQuestions and
     * getRaiseBookExamPaperQuestions decode.
     */
    @POST("/v2/tiku/questions-by-image")
    Flowable<YxHttpResult<List<RaiseBookExamPaperQuestionList.ExamPaperQuestion>>> getQuestionsByImage(@Body ImageUrlReq arg0);

    @GET("/v2/tiku/raise-book-exam-paper-questions")
    Flowable<YxHttpResult<RaiseBookExamPaperQuestionList>> getRaiseBookExamPaperQuestions(@Query("examPaperId") String examPaperId, @Query("include") String include);

    /**
     * The payload is declared as Object, so its runtime shape is whatever the converter produces;
     * getTikuInfo works the same way.
     */
    @GET("/v2/tiku/raise-data")
    Flowable<YxHttpResult<Object>> getRaiseData(@Query("userId") String userId);

    @GET("/v2/tiku/sentence-details")
    Flowable<YxHttpResult<List<EnglishFollowReadSentenceDetail>>> getSentenceDetails(@Query("strList") String strList);

    @GET("/v2/tiku/sentence-rank-list")
    Flowable<YxHttpResult<EnglishFollowRankList>> getSentenceRankList(@Query("sentenceId") String sentenceId);

    @GET("/v2/tiku/tiku-info")
    Flowable<YxHttpResult<Object>> getTikuInfo();

    @GET("/v2/tiku/word-details")
    Flowable<YxHttpResult<List<EnglishFollowReadWordDetail>>> getWordDetails(@Query("strList") String strList);

    @GET("/v2/tiku/word-rank-list")
    Flowable<YxHttpResult<EnglishFollowRankList>> getWordRankList(@Query("wordId") String wordId);

    /**
     * Raw YxHttpResult with no type argument: the payload type is undeclared, and reading it needs
     * an unchecked cast. The two save calls below do the same.
     */
    @POST("/v2/tiku/book-chapters")
    Flowable<YxHttpResult> postBookChapters(@Body BookChapterReq req);

    @POST("/v2/tiku/save-exam-paper-user-config")
    Flowable<YxHttpResult> saveExamPaperUserConfig(@Body ExamPaperUserConfig config);

    @POST("/v2/tiku/save-exam-question-user-config")
    Flowable<YxHttpResult> saveExamQuestionUserConfig(@Body ExamQuestionUserConfig config);

    /**
     * Sends the same ExamQuestionUserConfig body that saveExamQuestionUserConfig POSTs, but as a
     * PUT to a different path.
     */
    @PUT("/v2/tiku/set-user-config")
    Flowable<YxHttpResult> setUserConfig(@Body ExamQuestionUserConfig examQuestionUserConfig);

    @PUT("/v2/tiku/update-base-book-profile")
    Flowable<YxHttpResult<Object>> updateBaseBookProfile(@Body BaseBookProfileReq request);

    @PUT("/v2/tiku/update-book-profile")
    Flowable<YxHttpResult<Object>> updateBookProfile(@Body BookProfileReq bookInfo);

    @POST("/v2/tiku/upload-read-audio")
    Flowable<YxHttpResult<EnglishFollowReadAudioResult>> uploadReadAudio(@Body ReadAudioReq req);
}
