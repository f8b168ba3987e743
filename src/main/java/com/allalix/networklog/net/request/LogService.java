/*
 * Retrofit endpoint that POSTs a Logs body to ACTION_PATH; UploadTask creates it through the
 * network manager and runs the call synchronously on its worker thread.
 */
package com.allalix.networklog.net.request;

import com.allalix.network.BaseUrl;
import com.allalix.network.YxHttpResult;
import com.allalix.networklog.net.entity.Logs;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Log写入服务器
 */
@BaseUrl(value = "https://test-api.example")
public interface LogService {
    String ACTION_PATH = "/v3/network/action";

    @POST(ACTION_PATH)
    Call<YxHttpResult> postLog(@Body Logs body);
}
