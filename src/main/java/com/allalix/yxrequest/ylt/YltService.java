/*
 * Retrofit interface for the phone checks: reading phone status, sending an SMS captcha and
 * verifying it. Each call returns an RxJava Flowable wrapping the server's YxHttpResult.
 */
package com.allalix.yxrequest.ylt;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ylt.entity.YltPhoneStatus;
import com.allalix.yxrequest.ylt.request.PhoneReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

@BaseUrl(baseUrl = "https://service.example")
public interface YltService {

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root and drops any path in
     * the base URL.
     */
    public static final String basePath = "/v2/mapi/ylt";
    /**
     * These are compile-time constants built on basePath, as annotation values must be, so editing
     * basePath moves all three endpoints.
     */
    public static final String phoneStatusPath = basePath + "/student/verify-phone-status";    //查询手机号状态
    public static final String sendCaptchaPath = basePath + "/sms/captcha";    //发送验证码
    public static final String verifyCaptchaPath = basePath + "/sms/verify-captcha";    //校验验证码

    /**
     * Takes no arguments and returns the statuses as a list.
     */
    @GET(phoneStatusPath)
    Flowable<YxHttpResult<List<YltPhoneStatus>>> getPhoneStatus();

    /**
     * The result is a raw YxHttpResult with no typed payload, so callers read only the status.
     */
    @POST(verifyCaptchaPath)
    Flowable<YxHttpResult> verifyCaptcha(@Body PhoneReq phoneReq);

    @POST(sendCaptchaPath)
    Flowable<YxHttpResult> sendCaptcha(@Body PhoneReq phoneReq);
}
