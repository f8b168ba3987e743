/*
 * Retrofit endpoints for online exams: one returns the server time, one returns a paged exam list
 * filtered by student id, and one returns a marking token for an exam, paper and student. All
 * three routes are built from onlineExamsPath, and each call returns a Flowable of YxHttpResult on
 * its own.
 */
package com.allalix.yxrequest.online;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.online.entity.OnlineExam;
import com.allalix.yxrequest.online.entity.OnlineTime;
import com.allalix.yxrequest.online.entity.YuejuanToken;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * description：上线考试相关接口
 */
@BaseUrl(baseUrl = "https://backend.example")
public interface LineExamService {

    /**
     * Prefix for the three route constants below. Their annotations refer to those constants
     * before they are declared, which Java allows for interface constants, so the order of the
     * declarations does not matter.
     */
    String onlineExamsPath = "/v2/online-exams";

    /**
     * 获取服务器时间
     */
    @GET(serverTimePath)
    Flowable<YxHttpResult<OnlineTime>> getServerTime();


    String serverTimePath = onlineExamsPath + "/server_time";

    /**
     * 获取考试列表
     *
     * @param start  起始
     * @param limit  分页条数
     * @param stuids 学生Id
     */
    @GET(examListPath)
    Flowable<YxHttpResult<OnlineExam>> listOnlineExams(
            @Query("start") int start,
            @Query("limit") int limit,
            @Query("stuid") String stuids);


    String examListPath = onlineExamsPath + "/list";


    /**
     * 获取阅卷Token
     *
     * @param examId
     * @return Flowable <YxHttpResult<YuejuanToken>>
     */
    @GET(examTokenPath)
    Flowable<YxHttpResult<YuejuanToken>> getExamToken(@Query("examId") String examId,
                                                      @Query("paperId") String paperId,
                                                      @Query("stuid") String stuids);

    String examTokenPath = onlineExamsPath + "/token";
}
