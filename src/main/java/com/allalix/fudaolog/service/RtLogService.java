/*
 * Retrofit interface posting an RtActions body to the /upload and /fetch_upload endpoints. Each
 * declares gzip content encoding, and the caller supplies the remaining headers on every call.
 */
package com.allalix.fudaolog.service;

import com.allalix.fudaolog.service.request.RtActions;
import com.allalix.network.YxHttpResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RtLogService {

    @Headers("Content-Encoding:gzip")
    @POST("/upload")
    Call<YxHttpResult> upload(@Body RtActions json, @HeaderMap Map<String, String> header);

    @Headers("Content-Encoding:gzip")
    @POST("/fetch_upload")
    Call<YxHttpResult> fetchUpload(@Body RtActions json, @HeaderMap Map<String, String> header);
}
