/*
 * Declares Retrofit reads for lessons under one base URL: timetable length, historical and lite
 * history pages, per-lesson reports, judgements, statistics, credits, knowledge progress and
 * notes, plus video-auth and courseware lookups. Every method is a GET that returns a Flowable of
 * HfsResult. The relative paths have no leading slash, so they resolve beneath /v1/lessons/ rather
 * than replacing it. When a nullable query argument is null, Retrofit leaves it out of the URL;
 * examples are lessonType in getHistoricalLessons and subject and time in
 * getLiteHistoricalLessons. Many per-lesson calls default lessonType to 2.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiagnosisAndSuggestion
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HistoryLessonData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.InteractionStatistics
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KnowledgeProgressInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonReportInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PreCourseInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ReportInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Says
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonsNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherJudge
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TimeTableLength
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TodayLessonStatus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoAuth
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 获取课程相关信息
 */
@BaseUrl("https://backend.tutoring.example/v1/lessons/")
interface LessonsService {

    /**
     * 获取课表长度
     */
    @GET("timetable-length")
    fun getTimetableLength(): Flowable<HfsResult<TimeTableLength>>

    /**
     * 获取历史课程
     */
    @GET("historical-lessons")
    fun getHistoricalLessons(@Query("lessonType") lessonType: Int?,
                             @Query("start") start: Int,
                             @Query("limit") limit: Int): Flowable<HfsResult<HistoryLessonData>>

    /**
     * 获取诊断建议
     */
    @GET("{lessonId}/diagnosis-and-suggestion")
    fun getDiagnosisAndSuggestion(@Path("lessonId") lessonId: String):
            Flowable<HfsResult<DiagnosisAndSuggestion>>

    /**
     * 获取课后报告
     */
    @GET("{lessonId}/fd-report/basic-info")
    fun getLessonReportBasicInfo(@Path("lessonId") lessonId: String,
                                 @Query("lessonType") lessonType: Int
                                 = 2): Flowable<HfsResult<LessonReportInfo>>


    /**
     * 获取课后报告
     */
    @GET("{lessonId}/fd-report/questions-detail")
    fun getLessonInfoById(@Path("lessonId") lessonId: String,
                          @Query("lessonType") lessonType: Int = 2,
                          @Query("questionFields") questionFields: String = "full",
                          @Query("deviceType") deviceType: String = "mobile"
    ): Flowable<HfsResult<ReportInfo>>

    /**
     * 获取课程信息
     */
    @GET("lite-historical-lessons")
    fun getLiteHistoricalLessons(@Query("subject") subject: String?,
                                 @Query("time") time: String?,
                                 @Query("start") start: Int,
                                 @Query("limit") limit: Int): Flowable<HfsResult<StudentHistoryLessonsNew>>


    //获取says信息
    @GET("says")
    fun getSays(): Flowable<HfsResult<Says>>

    //获取课程详情
    @GET("{lessonId}")
    fun getLessonDetail(
            @Path("lessonId") lessonId: String
    ): Flowable<HfsResult<LessonDetail>>

    //获取课程老师对学生的课堂评价信息
    @GET("{lessonId}/teacher-judgement")
    fun getTeacherJudgement(@Path("lessonId") lessonId: String,
                            @Query("lessonType") lessonType: Int = 2
    ): Flowable<HfsResult<TeacherJudge>>

    /**
     * 获取今日上课状态
     */
    @GET("today/lesson-status")
    fun getTodayLessonStatus(): Flowable<HfsResult<TodayLessonStatus>>


    /**
     * 获取上课视频播放的auth信息
     */
    @GET("students/video-auth")
    fun getVideoAuth(@Query("teacherId") teacherId: String): Flowable<HfsResult<VideoAuth>>

    /**
     * lessonType is non-null, so it is always sent. A Kotlin caller that omits it gets 2, so
     * getInteractionStatistics("L1") requests L1/interaction-statistics?lessonType=2. Java callers
     * see no default and must pass the value themselves.
     */
    @GET("{lessonId}/interaction-statistics")
    fun getInteractionStatistics(@Path("lessonId") lessonId: String,
                                 @Query("lessonType") lessonType: Int = 2
    ): Flowable<HfsResult<InteractionStatistics>>

    /**
     * 获取软件检测课视频播放的auth信息
     */
    @GET("software-check-lessons/video-auth")
    fun getSoftwareCheckVideoAuth(): Flowable<HfsResult<VideoAuth>>

    /**
     * 预习课信息
     */
    @GET("courseware/{coursewareId}")
    fun getPreCourseInfo(@Path("coursewareId") coursewareId: String): Flowable<HfsResult<PreCourseInfo>>

    /**
     * 获取学分信息
     */
    @GET("{lessonId}/credit-info")
    fun getCreditInfo(@Path("lessonId") lessonId: String,
                      @Query("lessonType") lessonType: Int
                      = 2
    ): Flowable<HfsResult<List<CreditInfo>>>

    /**
     * 知识点进度信息
     */
    @GET("{lessonId}/knowledge-progress")
    fun getKnowledgeProgress(@Path("lessonId") lessonId: String,
                             @Query("lessonType") lessonType: Int
                             = 2
    ): Flowable<HfsResult<List<KnowledgeProgressInfo>>>

    /**
     * This follows the same pattern as getCreditInfo and getKnowledgeProgress: a path keyed by
     * lessonId, a lessonType query that defaults to 2, and a list result inside HfsResult.
     * Changing the default here does not affect those sibling calls, because each declares its own
     * default.
     */
    @GET("{lessonId}/three-color-note")
    fun getThreeColorNote(@Path("lessonId") lessonId: String,
                          @Query("lessonType") lessonType: Int
                          = 2
    ): Flowable<HfsResult<List<ThreeColorNote>>>

}
