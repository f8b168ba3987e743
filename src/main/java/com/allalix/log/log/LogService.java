/*
 * Retrofit interface for the log server. Relative POST paths are declared as constants and joined
 * to the base URL given by the BaseUrl annotation. Each method returns a Call that the caller
 * executes itself. Permission and action requests send a single body object, while uploadFile
 * sends a multipart form.
 */
package com.allalix.log.log;

import com.allalix.log.log.entity.ActionAck;
import com.allalix.log.log.entity.PermissionResult;
import com.allalix.log.log.request.BossActions;
import com.allalix.log.log.request.PermissionReq;
import com.allalix.network.BaseUrl;
import com.allalix.network.YxHttpResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

@BaseUrl(value = "http://log-server.example")
public interface LogService {
    String permissionPath = "/permission";
    String filePath = "/file";
    String errorLogPath = "/network/error-log";
    String actionPath = "/action";

    /**
     * Adds a fixed Content-Encoding: gzip header to every action upload; the method itself does no
     * compression.
     */
    @Headers("Content-Encoding:gzip")
    @POST(actionPath)
    Call<YxHttpResult<ActionAck>> uploadActions(@Body BossActions actions);

    @POST(permissionPath)
    Call<YxHttpResult<PermissionResult>> requestPermission(@Body PermissionReq permissionReq);

    /**
     * Each metadata field is a named form part, and the file is an unnamed Part whose name and
     * headers come from the MultipartBody.Part itself.
     */
    @Multipart
    @POST(filePath)
    Call<ResponseBody> uploadFile(@Part("uploadKey") RequestBody uploadKey,
                                  @Part("appVersion") RequestBody appVersion,
                                  @Part("type") RequestBody type,
                                  @Part("platform") RequestBody platform,
                                  @Part("deviceKey") RequestBody deviceKey,
                                  @Part("timestamp") RequestBody timestamp,
                                  @Part("nextKey") RequestBody nextKey,
                                  @Part MultipartBody.Part file);
}
