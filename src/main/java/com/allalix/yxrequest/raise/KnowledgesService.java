/*
 * Retrofit interface for knowledge-point practice. startKnowledge and getSpecific both yield a
 * Specific, getKnowledgeStatus reads status by id and practiceId, and the other reads list past
 * practices and analysis entities. The reads return Flowable streams that make the request when
 * subscribed. submitAnswers instead returns a Call, which the caller must execute or enqueue.
 */
package com.allalix.yxrequest.raise;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.raise.entity.knowledge.KnowledgeStatus;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.raise.request.StartKnowledgeReq;
import com.allalix.yxrequest.raise.request.SubmitReq;
import io.reactivex.Flowable;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

import java.util.List;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface KnowledgesService {

    @GET("/v2/knowledges/{pkId}/analysis-entities")
    Flowable<YxHttpResult<List<AnalysisEntity>>> getAnalysisEntities(@Path("pkId") String pkId, @Query("knowledgePointId") int knowledgePointId, @Query("version") int version);

    @GET("/v2/knowledges/knowledge-practices")
    Flowable<YxHttpResult<List<PractiseRecord>>> getKnowledgePractices(@Query("kid") int kid);

    @GET("/v2/knowledges/knowledge-status")
    Flowable<YxHttpResult<KnowledgeStatus>> getKnowledgeStatus(@Query("id") int id, @Query("practiceId") String practiceId);

    @GET("/v2/knowledges/specific")
    Flowable<YxHttpResult<Specific>> getSpecific(@Query("practiceId") String practiceId, @Query("version") int version);

    @POST("/v2/knowledges/start-knowledge")
    Flowable<YxHttpResult<Specific>> startKnowledge(@Body StartKnowledgeReq arg0);

    /**
     * Returns a raw YxHttpResult, so no data payload is typed. Unlike the PracticesService
     * version, practiceId comes before the body in the argument list.
     */
    @POST("/v2/knowledges/submit-answers")
    Call<YxHttpResult> submitAnswers(@Query("practiceId") String practiceId, @Body SubmitReq req);
}
