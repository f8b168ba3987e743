/*
 * Declares Retrofit endpoints of the knowledge base: details of one knowledge point or video, and
 * a learning plan (timeline) that is read per subject, has its configuration patched and has its
 * textbook set. The timeline calls share an int subject code: fetchTimelineSubjects lists
 * subjects, fetchTimelineBooks lists books of one subject, updateTimelineBook sets one and answers
 * with a KnowledgeTimeLine, and fetchTimeline reads the plan.
 */
package com.allalix.yxrequest.knowledgeBase;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgePointInfo;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgePointVideoInfo;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBean;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBook;
import com.allalix.yxrequest.knowledgeBase.request.SetTimeLineBookReq;
import com.allalix.yxrequest.knowledgeBase.request.TimeLineConfigReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 知识管理服务接口
 */
@BaseUrl(baseUrl = "https://api.example")
public interface KnowledgeBaseService {
    /**
     * deviceType is a primitive int, so it is always sent as a query value and, unlike a String
     * query, cannot be dropped by passing null.
     */
    String knowledgePath = "/v2/knowledge-base/knowledges/{knowledgeId}";

    /**
     * 获取知识点详情
     *
     * @param knowledgeId 知识点id
     * @param deviceType  设备类型
     */
    @GET(knowledgePath)
    Flowable<YxHttpResult<KnowledgePointInfo>> fetchKnowledgePointInfo(@Path("knowledgeId") String knowledgeId,
                                                                        @Query("deviceType") int deviceType);

    String videoPath = "/v2/knowledge-base/videos/{videoId}";

    /**
     * 获取视频详情
     *
     * @param videoId 视频id
     */
    @GET(videoPath)
    Flowable<YxHttpResult<KnowledgePointVideoInfo>> fetchVideoInfo(@Path("videoId") String videoId);

    /**
     * The update uses PATCH with a TimeLineConfigReq body and returns a raw YxHttpResult, so
     * callers get no typed payload.
     */
    String timelineConfigPath = "/v2/knowledge-base/timeline/config";

    /**
     * 修改学习规划配置
     *
     * @param req 请求体
     */
    @PATCH(timelineConfigPath)
    Flowable<YxHttpResult> updateTimelineConfig(@Body TimeLineConfigReq req);

    /**
     * Unlike the config update, setting the book uses PUT and answers with a KnowledgeTimeLine.
     */
    String timelineBookPath = "/v2/knowledge-base/timeline/book";

    /**
     * 设置学习规划所用教材
     *
     * @param req 请求体
     */
    @PUT(timelineBookPath)
    Flowable<YxHttpResult<KnowledgeTimeLine>> updateTimelineBook(@Body SetTimeLineBookReq req);

    /**
     * Both this call and fetchTimeline take subject as an int query, so a subject value is sent
     * every time, even 0.
     */
    String timelineBooksPath = "/v2/knowledge-base/timeline/books";

    /**
     * 获取学习规划教材列表
     *
     * @param subject 科目代码
     */
    @GET(timelineBooksPath)
    Flowable<YxHttpResult<List<SubjectBook>>> fetchTimelineBooks(@Query("subject") int subject);

    String timelinePath = "/v2/knowledge-base/timeline";

    /**
     * 获取学习规划
     *
     * @param subject 科目代码
     */
    @GET(timelinePath)
    Flowable<YxHttpResult<KnowledgeTimeLine>> fetchTimeline(@Query("subject") int subject);

    /**
     * Takes no arguments, and its list of SubjectBean is where the subject choices of the other
     * timeline calls come from on the client side.
     */
    String timelineSubjectsPath = "/v2/knowledge-base/timeline/subjects";

    /**
     * 获取学习规划科目列表
     */
    @GET(timelineSubjectsPath)
    Flowable<YxHttpResult<List<SubjectBean>>> fetchTimelineSubjects();
}
