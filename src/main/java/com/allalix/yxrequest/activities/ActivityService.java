/*
 * Retrofit interface for the activities endpoints at the api-main base URL. Its GET calls read
 * popup content, member reviews, a follower phone and the prize list. Its PATCH and POST calls
 * send activity state, diversion data and review details as request bodies. Three of the methods
 * call one comments-list path and differ only in the query parameters they send.
 */
package com.allalix.yxrequest.activities;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.activities.entity.FollowerPhone;
import com.allalix.yxrequest.activities.entity.MemberReview;
import com.allalix.yxrequest.activities.entity.PopContentEntity;
import com.allalix.yxrequest.activities.entity.Prize;
import com.allalix.yxrequest.activities.request.ActivityStateReq;
import com.allalix.yxrequest.activities.request.FuDaoDataReq;
import com.allalix.yxrequest.activities.request.ReviewSubmitDetailReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api-main.example")
public interface ActivityService {
    String ACTIVITIES_PATH = "/v2/mapi/activities";
    String ACTIVITY_ROOT_PATH = "/v2/mapi/activities/";
    String FUNCTION_COMMENTS_LIST_PATH = "/v2/mapi/activities/function-comments/list";
    String FUNCTION_COMMENTS_PATH = "/v2/mapi/activities/function-comments";
    String DIVERSION_PATH = "/v2/mapi/activities/diversion";
    String POPUP_CONTENT_PATH = "/v2/mapi/activities/popup/content";
    String FOLLOWER_PHONE_PATH = "/v2/mapi/activities/follower/phone";

    @GET(POPUP_CONTENT_PATH)
    Flowable<YxHttpResult<PopContentEntity>> getPopupContent();

    /**
     * Sends only limit; getFunctionCommentsByPoint adds functionPoint, and
     * getFunctionCommentsByPointAnchored adds anchor as well, all on the same path.
     */
    @GET(FUNCTION_COMMENTS_LIST_PATH)
    Flowable<YxHttpResult<MemberReview>> getFunctionComments(
            @Query("limit") int limit);

    @GET(FUNCTION_COMMENTS_LIST_PATH)
    Flowable<YxHttpResult<MemberReview>> getFunctionCommentsByPoint(
            @Query("functionPoint")int functionPoint,
            @Query("limit") int limit);

    /**
     * Retrofit leaves a null query value out of the URL, so a null anchor makes this request the
     * same as getFunctionCommentsByPoint.
     */
    @GET(FUNCTION_COMMENTS_LIST_PATH)
    Flowable<YxHttpResult<MemberReview>> getFunctionCommentsByPointAnchored(
            @Query("functionPoint")int functionPoint,
            @Query("limit") int limit,
            @Query("anchor") String anchor
            );

    /**
     * The trailing slash gives "/v2/mapi/activities/", while getActivities uses the same constant
     * without it. This call and the two POSTs below return a raw YxHttpResult, so their payload
     * has no declared type.
     */
    @PATCH(ACTIVITIES_PATH + "/")
    Flowable<YxHttpResult> updateActivityState(@Body ActivityStateReq req);


    @POST(DIVERSION_PATH)
    Flowable<YxHttpResult> submitDiversion(@Body FuDaoDataReq req);

    @POST(FUNCTION_COMMENTS_PATH)
    Flowable<YxHttpResult> submitReviewDetail(@Body ReviewSubmitDetailReq req);

    @GET(FOLLOWER_PHONE_PATH)
    Flowable<YxHttpResult<FollowerPhone>> getFollowerPhone();

    @GET(ACTIVITIES_PATH)
    Flowable<YxHttpResult<List<Prize>>> getActivities();

}
