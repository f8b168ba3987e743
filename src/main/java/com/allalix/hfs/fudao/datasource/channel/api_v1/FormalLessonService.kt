/*
 * Declares Retrofit calls for formal lessons: booking and cancelling, reading playback data,
 * course plans, history records, and a teacher video authorization. Booking and cancelling both
 * target the base directory through "./", so the HTTP method alone tells them apart. The cancel
 * call passes teacherId and key as query values, while the booking sends a body and gets a String
 * back inside HfsResult.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursePlan
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HistoryLessonsRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoAuth
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LessonsParam
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Playback uses a per-lesson path, so lessonId 7 reads 7/playbacks. History records are fetched by
 * POSTing a LessonsParam body to lessons/info.
 */
@BaseUrl("https://api.example/v1/formal-lessons/")
interface FormalLessonService {


    /**
     * 预约正式课
     */
    @POST("./")
    fun bookFormalLesson(@Body param: AppointmentClassParam): Flowable<HfsResult<String>>

    /**
     * 正式课回放
     */
    @GET("{lessonId}/playbacks")
    fun getPlaybackInfo(@Path("lessonId") lessonId: String): Flowable<HfsResult<PlaybackInfo>>

    /**
     * 课程计划
     */
    @GET("list")
    fun getCoursePlans(): Flowable<HfsResult<List<CoursePlan>>>


    /**
     * 取消正式课
     */
    @DELETE("./")
    fun cancelFormalLesson(@Query("teacherId") teacherId: String, @Query("key") key: String): Flowable<HfsResult<Any>>

    /**
     * 获取正式课历史课程记录
     */
    @POST("lessons/info")
    fun getHistoryLessonsRecord(@Body param: LessonsParam): Flowable<HfsResult<HistoryLessonsRecord>>

    /**
     * 获取老师视频授权
     */
    @GET("teacher/video-auth")
    fun getTeacherVideoAuth(): Flowable<HfsResult<VideoAuth>>

}
