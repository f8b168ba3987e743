/*
 * Retrofit endpoints for psychological scale tests, built around a scale invitation code named no.
 * createScaleInvite POSTs a ScaleReq to myScalesPath. The per-scale routes for status, answers,
 * finish gift, parent report and notification put the code into their {no} segment. The
 * progress-list and latest-status routes carry fixed query strings inside the path constant
 * itself, so their methods take no parameters. Each call returns a Flowable of YxHttpResult.
 */
package com.allalix.yxrequest.psychoScales;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.psychoScales.entity.PsyInviteEntity;
import com.allalix.yxrequest.psychoScales.entity.PsyReportEntity;
import com.allalix.yxrequest.psychoScales.entity.PsyTestEntity;
import com.allalix.yxrequest.psychoScales.entity.PsychoGift;
import com.allalix.yxrequest.psychoScales.entity.PsychoPostResult;
import com.allalix.yxrequest.psychoScales.entity.PsychologicalAssessment;
import com.allalix.yxrequest.psychoScales.entity.PsychologyTest;
import com.allalix.yxrequest.psychoScales.entity.Pyscho;
import com.allalix.yxrequest.psychoScales.request.AnswersReq;
import com.allalix.yxrequest.psychoScales.request.ScaleReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * description：心理测试相关接口定义
 */
@BaseUrl(baseUrl = "https://backend.example")
public interface PsychoScalesService {

    /**
     * listAssessments GETs this list route with no filter. scaleListPath is the same route with
     * scaleProgress=2 and sort=1 written into it.
     */
    String myScalesListPath = "/v2/psycho-scales/my-scales/list";

    /**
     * 学生进行中的量表列表
     * @return Flowable<YxHttpResult<List<PsychologyTest>>>
     */
    @GET(scaleListPath)
    Flowable<YxHttpResult<List<PsychologyTest>>> listScaleProgress();

    /**
     * The query values are part of the constant, so listScaleProgress has no parameters, and
     * changing the filter means editing this string.
     */
    String scaleListPath = "/v2/psycho-scales/my-scales/list?scaleProgress=2&sort=1";

    /**
     * Two methods GET this same route: getScaleStatus reads the response as Pyscho, and
     * getScaleStatusResult reads it as PsychoPostResult.
     */
    String scaleStatusPath = "/v2/psycho-scales/my-scales/{no}/status/";

    /**
     * 查询量表测试状态
     * @param no 量表邀约码
     * @return Flowable<YxHttpResult<Pyscho>>
     */
    @GET(scaleStatusPath)
    Flowable<YxHttpResult<Pyscho>> getScaleStatus(@Path("no")String no);

    /**
     * submitAnswers takes the body before the path code. Retrofit matches arguments by their
     * annotations, not by position, so the order of the parameters does not change the request.
     */
    String scaleAnswersPath = "/v2/psycho-scales/my-scales/{no}/answers";

    /**
     * 提交答案
     * @param answersReq
     * @param no 量表邀约码
     */
    @POST(scaleAnswersPath)
    Flowable<YxHttpResult<PsychoPostResult>> submitAnswers(@Body AnswersReq answersReq, @Path("no")String no);

    /**
     * finishScaleGift POSTs here with no body, and only the code in the path identifies the scale.
     */
    String finishGiftPath = "/v2/psycho-scales/my-scales/{no}/finish-gift";

    /**
     * 领取完成量表后的奖励
     * @param no 量表邀约码
     * @return Flowable<YxHttpResult<PsychoGift>>
     */
    @POST(finishGiftPath)
    Flowable<YxHttpResult<PsychoGift>> finishScaleGift(@Path("no")String no);

    /**
     * getParentReport returns the parent's report for the scale named by the code.
     */
    String parentResultPath = "/v2/psycho-scales/my-scales/{no}/result/parent";

    /**
     * 获得家长测评报告
     * @param no 量表邀约码
     * @return Flowable<YxHttpResult<PsyReportEntity>> 报告内容
     */
    @GET(parentResultPath)
    Flowable<YxHttpResult<PsyReportEntity>> getParentReport(@Path("no")String no);

    /**
     * The id=1 query is fixed inside the constant, so getLatestScaleStatus sends it on every call
     * and takes no arguments.
     */
    String latestStatusPath = "/v2/psycho-scales/my-scales/latest-status?id=1";

    /**
     * 获取用户最新测试状态
     * @return Flowable<YxHttpResult<PsyTestEntity>>
     */
    @GET(latestStatusPath)
    Flowable<YxHttpResult<PsyTestEntity>> getLatestScaleStatus();

    /**
     * The other my-scales routes repeat this prefix as literals instead of building on this
     * constant, so changing it moves only createScaleInvite.
     */
    String myScalesPath = "/v2/psycho-scales/my-scales";

    /**
     * 创建量表邀约
     * @param scaleReq 量表请求
     * @return Flowable<YxHttpResult<PsyInviteEntity>>
     */
    @POST(myScalesPath)
    Flowable<YxHttpResult<PsyInviteEntity>>createScaleInvite(@Body ScaleReq scaleReq);

    /**
     * sendScaleNotification POSTs with no body and returns the same PsyInviteEntity type as
     * createScaleInvite.
     */
    String notificationPath = "/v2/psycho-scales/my-scales/{no}/notification";

    /**
     * 发送量表邀约通知
     * @param no 量表邀约码
     * @return Flowable<YxHttpResult<PsyInviteEntity>>
     */
    @POST(notificationPath)
    Flowable<YxHttpResult<PsyInviteEntity>> sendScaleNotification(@Path("no")String no);

    /**
     * 查询量表测试状态
     * @param no 量表邀约码
     * @return Flowable<YxHttpResult<PsychoPostResult>>
     */
    @GET(scaleStatusPath)
    Flowable<YxHttpResult<PsychoPostResult>> getScaleStatusResult(@Path("no")String no);

    /**
     * 请求心理测评列表
     */
    @GET(myScalesListPath)
    Flowable<YxHttpResult<List<PsychologicalAssessment>>> listAssessments();
}
