/*
 * Retrofit interface with one POST that sends an ActionReq body to /xdbx/action at the api-study
 * base URL, with the same shape as report in ActionService.
 */
package com.allalix.yxrequest.action;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl(baseUrl = "https://api-study.example/")
public interface XdActionService {
    String ACTION_PATH = "/xdbx/action";

    @POST(ACTION_PATH)
    Flowable<YxHttpResult<Object>> report(@Body ActionReq req);
}
