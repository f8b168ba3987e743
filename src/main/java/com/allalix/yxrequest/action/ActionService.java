/*
 * Retrofit interface for the action-report endpoints at the api-main base URL. Each of its five
 * POST calls sends one request object as the body to its own path under /v3/action. Each returns a
 * YxHttpResult whose payload is typed only as Object, so callers get no typed data back.
 */
package com.allalix.yxrequest.action;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl(baseUrl = "https://api-main.example")
public interface ActionService {
    String ACTION_PATH = "/v3/action";
    String PAGE_STAY_PATH = "/v3/action/page-stay";
    String KEY_PATH = "/v3/action/key";
    String BEHAVIORS_PATH = "/v3/action/behaviors";
    String  UNPAY_DEGRADE_PATH = "/v3/action/unpay-degrade";

    @POST(ACTION_PATH)
    Flowable<YxHttpResult<Object>> report(@Body ActionReq req);

    @POST(PAGE_STAY_PATH)
    Flowable<YxHttpResult<Object>> reportPageStay(@Body ActionPageStayReq req);

    @POST(KEY_PATH)
    Flowable<YxHttpResult<Object>> reportKey(@Body ActionKeyReq req);

    @POST(BEHAVIORS_PATH)
    Flowable<YxHttpResult<Object>> reportBehaviors(@Body BsReq req);

    @POST(UNPAY_DEGRADE_PATH)
    Flowable<YxHttpResult<Object>> reportUnpayDegrade(@Body ActionUnpayDegrade     req);
}
