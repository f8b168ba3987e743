package com.allalix.yxrequest.csQuestion;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.BuildConfig;
import com.allalix.yxrequest.csQuestion.entity.CSCommonQuestion;
import com.allalix.yxrequest.csQuestion.entity.CsQuestionType;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;

@BaseUrl(baseUrl = BuildConfig.HOST_HFS_CSQ)
public interface CSQService {

    /**
     * The customer-service common questions (ClientServiceActivity). The tree shows no path for
     * this call; this one is a guess.
     */
    @GET("/v2/cs-questions/common-questions")
    Flowable<YxHttpResult<List<CSCommonQuestion>>> getCommonQuestions();

    /**
     * The customer-service question types (ClientServiceActivity). The tree shows no path for
     * this call; this one is a guess.
     */
    @GET("/v2/cs-questions/question-types")
    Flowable<YxHttpResult<List<CsQuestionType>>> getQuestionTypes();
}
