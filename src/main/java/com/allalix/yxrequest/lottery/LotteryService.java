/*
 * Declares Retrofit endpoints for lottery draws: basic draw info and a paged draw list queried by
 * an int type, a String start and an int limit. Path strings for a single draw and its join, draw,
 * task and code records are declared here too.
 */
package com.allalix.yxrequest.lottery;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.lottery.entity.DrawBasicInfo;
import com.allalix.yxrequest.lottery.entity.DrawsList;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 抽奖服务接口
 */
@BaseUrl(baseUrl = "https://api.example")
public interface LotteryService {

    /**
     * Ends with a slash and equals drawsRootPath. A null start is left out of the query, while
     * type and limit, being ints, are always sent.
     */
    String drawsPath = "/v2/mapi/draws/"; // 抽奖列表查询
    String drawBasicInfoPath = "/v2/mapi/draws/basic/info";
    String drawsRootPath = "/v2/mapi/draws/";
    String drawPath = "/v2/mapi/draws/${drawId}";
    String joinRecordPath = "/v2/mapi/draws/${drawId}/joinrecord";
    String drawRecordPath = "/v2/mapi/draws/${drawId}/drawrecord";
    String taskRecordPath = "/v2/mapi/draws/${drawId}/task/${taskId}/record";
    String drawCodePath = "/v2/mapi/draws/${drawId}/drawcode";
    /**
     * 查询抽奖基本信息
     */
    @GET(drawBasicInfoPath)
    Flowable<YxHttpResult<DrawBasicInfo>> fetchDrawBasicInfo();
    /**
     * 抽奖列表查询
     */
    @GET(drawsPath)
    Flowable<YxHttpResult<DrawsList>> fetchDraws(@Query("type")  int type, @Query("start")String start,  @Query("limit")  int limit);
}
