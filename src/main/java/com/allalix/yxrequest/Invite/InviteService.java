/*
 * Retrofit interface for the invitation endpoints at the api-main base URL: a GET fetches an
 * invitee's status for an invitation code, and a POST with no body requests the invitee award.
 */
package com.allalix.yxrequest.Invite;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api-main.example")
public interface InviteService {
    String STATUS_PATH = "/v3/invitation/invitee-status";
    String AWARD_PATH = "/v3/invitation/invitee-award";

    @GET(STATUS_PATH)
    Flowable<YxHttpResult<InviteeStatus>> inviteeStatus(@Query("invitationCode") String invitationCode);

    @POST(AWARD_PATH)
    Flowable<YxHttpResult<Object>> inviteeAward();
}
