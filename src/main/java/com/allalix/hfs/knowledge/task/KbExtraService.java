package com.allalix.hfs.knowledge.task;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ErrorMessage;
import com.allalix.yxrequest.tikuApi.entity.KbQuestionDetail;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Knowledge-base requests that the shared question-bank service does not carry: one question in
 * full, reporting an error in a question, and the page-by-page list of the raise book.
 */
@BaseUrl(baseUrl = "https://api.example")
public interface KbExtraService {

    @GET("/v2/tiku/question-detail")
    Flowable<YxHttpResult<KbQuestionDetail>> getQuestionDetail(@Query("questionId") long questionId);

    @POST("/v2/tiku/error-messages")
    Flowable<YxHttpResult> checkError(@Body ErrorMessage errorMessage);

    @GET("/v2/tiku/raise-book/overview")
    Flowable<YxHttpResult<RaiseBookOverView>> getRaiseBookOverView(@Query("size") int size,
                                                                   @Query("offset") int offset);
}
