/*
 * Retrofit interface for the wrong-question tool at the api-main base URL. It adds a WrongQues,
 * fetches or deletes one by qid, reads remaining rights, marks a question, tags exports, predicts
 * knowledge points and looks up knowledge names. DELETE_PATH equals CUOTI_PATH, so adding and
 * deleting use one path and differ only by HTTP method.
 */
package com.allalix.yxrequest.apptools;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeChildren;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api-main.example")
public interface WrongQuesToolService {
    String CUOTI_PATH = "/v3/cuoti";
    String DETAIL_PATH = "/v3/cuoti/detail";
    String REMAIN_RIGHT_PATH = "/v3/cuoti/remain-right";
    String DELETE_PATH = "/v3/cuoti";
    String QUESTION_MARK_PATH = "/v3/cuoti/question/mark";
    String EXPORT_TAG_PATH = "/v3/cuoti/export-tag";
    String KNOWLEDGE_PREDICT_PATH = "/v3/cuoti/knowledge_predict";
    String KNOWLEDGES_NAMES_PATH = "/v3/cuoti/knowledges_names";

    @POST(CUOTI_PATH)
    Flowable<YxHttpResult<String>> addWrongQues(@Body WrongQues wrongQues);

    @GET(DETAIL_PATH)
    Flowable<YxHttpResult<WrongQues>> getWrongQuesDetail(@Query("qid") String qid);

    @GET(REMAIN_RIGHT_PATH)
    Flowable<YxHttpResult<RemainRightResult>> getRemainRight();

    /**
     * Sends no body; the qid goes in the query string.
     */
    @DELETE(DELETE_PATH)
    Flowable<YxHttpResult> deleteWrongQues(@Query("qid") String qid);

    @POST(QUESTION_MARK_PATH)
    Flowable<YxHttpResult> markQuestion(@Body QuesMarkReq body);

    @POST(EXPORT_TAG_PATH)
    Flowable<YxHttpResult> exportTag(@Body ExportTagReq body);

    /**
     * The prediction comes back as a map from string keys to lists of lists of untyped values,
     * which the caller has to unpack.
     */
    @POST(KNOWLEDGE_PREDICT_PATH)
    Flowable<YxHttpResult<HashMap<String, List<List<Object>>>>> predictKnowledge(@Body PredictReq body);

    @POST(KNOWLEDGES_NAMES_PATH)
    Flowable<YxHttpResult<List<KnowledgeChildren>>> getKnowledgesNames(@Body OcrNames body);
}
