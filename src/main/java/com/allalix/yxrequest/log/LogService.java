/*
 * Retrofit interface for the logging service, whose host comes from the BaseUrl annotation. It
 * uploads a file as a multipart form with text metadata parts, and it posts permission and action
 * reports as request bodies, which are answered as YxHttpResult. Every method returns a Call, so
 * the caller chooses between synchronous execute() and asynchronous enqueue().
 */
package com.allalix.yxrequest.log;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.bosslog.service.respond.ActionAck;
import com.allalix.bosslog.service.respond.PermissionResult;
import com.allalix.yxrequest.log.request.BossActions;
import com.allalix.yxrequest.log.request.PermissionReq;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

@BaseUrl(baseUrl = "https://log-serv-v3.service.example")
public interface LogService {

    String PERMISSION_PATH = "/permission";

    String FILE_PATH = "/file";

    String ERROR_LOG_PATH = "/network/error-log";

    String ACTION_PATH = "/action";

    /**
     * Each metadata field is sent as its own named part; the file part takes its name from the
     * MultipartBody.Part the caller builds.
     */
    @Multipart
    @POST(FILE_PATH)
    Call<ResponseBody> uploadFile(
            @Part("uploadKey") RequestBody uploadKey,
            @Part("appVersion") RequestBody appVersion,
            @Part("type") RequestBody type,
            @Part("platform") RequestBody platform,
            @Part("deviceKey") RequestBody deviceKey,
            @Part("timestamp") RequestBody timestamp,
            @Part("nextKey") RequestBody nextKey,
            @Part MultipartBody.Part file
    );

    @POST(PERMISSION_PATH)
    Call<YxHttpResult<PermissionResult>> postPermission(
            @Body PermissionReq request
    );

    @POST(ACTION_PATH)
    Call<YxHttpResult<ActionAck>> postAction(
            @Body BossActions request
    );
}
