/*
 * Retrofit interface for the career VIP calls on HOST_SHENGYA: checking a code's role, listing
 * provinces, and paying for VIP by code verification, which answers with a VipEndTime.
 */
package com.allalix.yxrequest.career.vip;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.BuildConfig;
import com.allalix.yxrequest.career.vip.entity.CodeVerificationRole;
import com.allalix.yxrequest.career.vip.entity.Provinces;
import com.allalix.yxrequest.career.vip.entity.VipEndTime;
import com.allalix.yxrequest.career.vip.request.PayCareerVipByCodeVerificationReq;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl(baseUrl = BuildConfig.HOST_SHENGYA)
public interface CareerVipService {

    /**
     * code is sent as a query parameter, so it appears in the request URL.
     */
    @GET("/v1/vip/code-verification-role")
    Flowable<YxHttpResult<CodeVerificationRole>> getCodeVerificationRole(@Query("code") String code);

    @GET("/v1/vip/provinces")
    Flowable<YxHttpResult<Provinces>> getProvinces();

    /**
     * Unlike the role check, this call sends its data as a POST body and returns a VipEndTime.
     */
    @POST("/v1/vip/pay-career-vip-by-code-verification")
    Flowable<YxHttpResult<VipEndTime>> payCareerVipByCodeVerification(@Body PayCareerVipByCodeVerificationReq req);
}
