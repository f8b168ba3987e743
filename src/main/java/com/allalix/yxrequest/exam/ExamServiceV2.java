/*
 * Declares the Retrofit endpoints around a single exam: class crossing, simulated scores, score PK
 * comparisons and the PK on/off switch, and flowers and thanks on comments. It also covers daily
 * free chances and the defeat ratio of the last significant exam. Most paths are built from
 * examPath and carry an {examId} placeholder filled by a @Path argument. Several resources are
 * read with GET and written with POST or PUT on the same path string. Each method returns a
 * Flowable of YxHttpResult and keeps no state.
 */
package com.allalix.yxrequest.exam;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.config.entity.FreeChance;
import com.allalix.yxrequest.exam.entity.ClassStudent;
import com.allalix.yxrequest.exam.entity.ComparedRecord;
import com.allalix.yxrequest.exam.entity.Comparison;
import com.allalix.yxrequest.exam.entity.CrossInfo;
import com.allalix.yxrequest.exam.entity.CrossRecord;
import com.allalix.yxrequest.exam.entity.LastExamBeat;
import com.allalix.yxrequest.exam.entity.PkSwitch;
import com.allalix.yxrequest.exam.entity.SimulateInfo;
import com.allalix.yxrequest.exam.request.CoinFloatReq;
import com.allalix.yxrequest.exam.request.CrossInfoReq;
import com.allalix.yxrequest.exam.request.PkReq;
import com.allalix.yxrequest.exam.request.SimulationReq;
import com.allalix.yxrequest.exam.request.StatusReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://hfs-be.allalix.com")
public interface ExamServiceV2 {
    /**
     * This path starts with a slash, so Retrofit resolves every path built from it from the host
     * root. Concatenating constants keeps the results compile-time constants usable in
     * annotations.
     */
    String examPath = "/v2/exam";
    String simulationPath = examPath + "/{examId}/simulation";
    String crossPath = examPath + "/{examId}/cross";
    String comparedRecordPath = examPath + "/{examId}/compared-record";
    /**
     * This path has two placeholders, so exam "e1" and student "s2" give
     * /v2/exam/e1/students/s2/comparison.
     */
    String studentComparisonPath = examPath + "/{examId}/students/{studentId}/comparison";
    String classStudentsInfoPath = examPath + "/{examId}/class-students-info";
    /**
     * Both switch constants hold the same string; updateComparisonSwitch sends PUT and
     * getComparisonSwitch sends GET to it.
     */
    String comparisonSwitchPath = examPath + "/{examId}/comparison/switch";
    String comparisonSwitchStatusPath = examPath + "/{examId}/comparison/switch";
    String defeatRatioPath = "/v2/exam/last-significant-exam/defeat-ratio";
    /**
     * These paths are written out in full rather than built from examPath, though they resolve to
     * the same prefix.
     */
    String thankCommentPath = "/v2/exam/{examId}/comments/{commentId}/thank";
    String flowerCommentPath = "/v2/exam/{examId}/comments/{commentId}/flower";
    /**
     * Resolves to /v2/exam/tickets/daily-free-chances and has no examId placeholder.
     */
    String dailyFreeChancesPath = examPath + "/tickets/daily-free-chances";

    //获取用户免费试用功能已用情况
    @GET(dailyFreeChancesPath)
    Flowable<YxHttpResult<FreeChance>> getDailyFreeChances(@Query("code") int virtualGoodCode);

    /**
     * 获得上次对比过的记录
     */
    @GET(comparedRecordPath)
    Flowable<YxHttpResult<ComparedRecord>> getComparedRecord(@Path("examId") String examId);

    /**
     * 创建班级穿越信息
     */
    @POST(crossPath)
    Flowable<YxHttpResult<CrossRecord>> createCrossRecord(@Path("examId") String examId,
                                                          @Body CrossInfoReq req);

    /**
     * Shares crossPath with createCrossRecord but reads with GET. Retrofit formats the float as
     * text, so 98.5 gives score=98.5, and a null curClassName leaves that parameter out.
     */
    @GET(crossPath)
    Flowable<YxHttpResult<CrossInfo>> getCrossInfo(@Path("examId") String examId,
                                                   @Query("curClassName") String curClassName,
                                                   @Query("score") float score);
    /**
     * 创建模拟成绩
     */
    @POST(simulationPath)
    Flowable<YxHttpResult<SimulateInfo>> createSimulation(@Path("examId") String examId,
                                                          @Body SimulationReq req);

    /**
     * 获得模拟成绩
     */
    @GET(simulationPath)
    Flowable<YxHttpResult<SimulateInfo>> getSimulation(@Path("examId") String examId);

    /**
     * 给评论送花
     */
    @POST(flowerCommentPath)
    Flowable<YxHttpResult<Float>> flowerComment(@Path("examId") String examId,
                                                @Path("commentId") String commentId,
                                                @Body CoinFloatReq req);

    /**
     * 给评论“感谢”（无返回结果)
     */
    @POST(thankCommentPath)
    Flowable<YxHttpResult> thankComment(@Path("examId") String examId,
                                        @Path("commentId") String commentId);

    /**
     * 创建成绩PK记录
     */
    @POST(studentComparisonPath)
    Flowable<YxHttpResult<Comparison>> createComparison(@Path("examId") String examId,
                                                        @Path("studentId") String studentId,
                                                        @Body PkReq req);
    /**
     *
     * @param withPkInfo 是否带对比的学生信息进来
     */
    @GET(classStudentsInfoPath)
    Flowable<YxHttpResult<List<ClassStudent>>> getClassStudentsInfo(@Path("examId") String examId,
                                                                    @Query("withPkInfo") boolean withPkInfo);

    /**
     * 获取班级学生列表
     */
    @Deprecated
    @GET(classStudentsInfoPath)
    Flowable<YxHttpResult<List<ClassStudent>>> getClassStudentsInfo(@Path("examId") String examId);

    /**
     * 获取上次重要考试的击败比例
     */
    @GET(defeatRatioPath)
    Flowable<YxHttpResult<LastExamBeat>> getLastSignificantExamDefeatRatio();

    /**
     * 更新pk开关
     */
    @PUT(comparisonSwitchPath)
    Flowable<YxHttpResult> updateComparisonSwitch(@Path("examId") String examId,
                                                  @Body StatusReq req);

    /**
     * 获取pk开关
     */
    @GET(comparisonSwitchStatusPath)
    Flowable<YxHttpResult<PkSwitch>> getComparisonSwitch(@Path("examId") String examId);
}
