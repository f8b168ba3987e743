/*
 * Retrofit interface for the log server: /permission asks whether an id may be uploaded, and
 * /action posts a batch of actions marked as gzip-encoded. Both calls send a LogTag header and
 * wrap the reply in YxHttpResult.
 */
package com.allalix.bosslog.service;

import com.allalix.bosslog.service.quest.BossActions;
import com.allalix.bosslog.service.quest.PermissionReq;
import com.allalix.bosslog.service.respond.ActionAck;
import com.allalix.bosslog.service.respond.PermissionResult;
import com.allalix.network.YxHttpResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BossLogService {

	@POST("/action")
	@Headers("Content-Encoding:gzip")
	Call<YxHttpResult<ActionAck>> postActions(@Header("LogTag") String logTag, @Body BossActions bossActions);

	@POST("/permission")
	Call<YxHttpResult<PermissionResult>> postPermission(@Header("LogTag") String logTag,
	                                                    @Body PermissionReq permissionReq);

}
