package com.allalix.hfs.raise.task;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeInfo;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Practice requests that the shared services do not carry: a knowledge point as the student
 * sees it (mastery level and the exam questions that tested it), and taking the study-coin
 * reward of the first smart practice.
 */
@BaseUrl(baseUrl = "https://api.example")
public interface RaiseExtraService {

    @GET("/v2/knowledges/knowledge-info")
    Flowable<YxHttpResult<KnowledgeInfo>> getKnowledgeInfo(@Query("knowledgeId") String knowledgeId,
                                                           @Query("page") int page,
                                                           @Query("pageSize") int pageSize);

    @POST("/v2/practices/study-coin/receive")
    Flowable<YxHttpResult<Object>> receiveStudyCoin();
}
