/*
 * Retrofit interface of three login POST calls, each returning a Flowable of YxHttpResult that
 * wraps ExternalLoginEntity; the relative paths resolve against the base URL given in @BaseUrl.
 */
package com.allalix.yxrequest.external;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.external.entity.ExternalLoginEntity;
import com.allalix.yxrequest.external.entity.LoginEntity;
import com.allalix.yxrequest.external.entity.RegLoginEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 提供给第三方的API
 */

@BaseUrl(baseUrl = "https://open.edu-platform.example/tpgw/auth/")
public interface ExternalService {

    /**
     * 没学号的学生登录
     */
    @POST("v1/ext-reg-login")
    Flowable<YxHttpResult<ExternalLoginEntity>> regLogin(@Body RegLoginEntity loginEntity);

    /**
     * 有学号的学生登录
     */
    @POST("v1/ext-login")
    Flowable<YxHttpResult<ExternalLoginEntity>> login(@Body LoginEntity loginEntity);
    /**
     * Takes the same LoginEntity body and returns the same type as login, but posts to the v2
     * path.
     */
    @POST("v2/ext-login")
    Flowable<YxHttpResult<ExternalLoginEntity>>loginV2(@Body LoginEntity loginEntity);
}
