/*
 * Retrofit GET endpoints for a teacher's timetables and lesson config. Each timetable kind has one
 * call returning DailyCourseCount items and one paged call returning lesson items, both filtered
 * by startTime and endTime, which are sent as Long query values unchanged. Results come wrapped in
 * HfsResult inside a Flowable, and no request goes out until subscription.
 */
package com.allalix.hfs.fudao.datasource.channel.toolapi

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.DailyCourseCount
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SoftwareCheckTimeTableLesson
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.TimeTableLesson
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Kotlin fills any omitted start or limit from the defaults, and both still go out as query
 * parameters, so getOnlineTimetable called with times only sends start=0&limit=0.
 */
@BaseUrl("https://gateway.example/")
interface LessonService {
    /**
     * 获取老师的课表统计信息
     */
    @GET("v3/basic/timetables/observer/list")
    fun getObserverTimetable(@Query("startTime") startTime: Long,
                             @Query("endTime") endTime: Long): Flowable<HfsResult<List<DailyCourseCount>>>

    /**
     * 获取老师的课表
     */
    @GET("v3/basic/timetables/online/list")
    fun getOnlineTimetable(@Query("startTime") startTime: Long,
                           @Query("endTime") endTime: Long,
                           @Query("start") start: Int=0,
                           @Query("limit") limit: Int=0): Flowable<HfsResult<List<TimeTableLesson>>>


    /**
     * 获取老师的软件质检课表统计信息
     */
    @GET("v3/basic/timetables/software-check/list")
    fun getSoftwareCheckTimetableCount(@Query("startTime") startTime: Long,
                                       @Query("endTime") endTime: Long): Flowable<HfsResult<List<DailyCourseCount>>>


    /**
     * Called with times only, this sends start=0 and limit=20.
     */
    @GET("v3/basic/timetables/in-software-check/list")
    fun getSoftwareCheckTimetable(@Query("startTime") startTime: Long,
                                  @Query("endTime") endTime: Long,
                                  @Query("start") start: Int=0,
                                  @Query("limit") limit: Int=20) : Flowable<HfsResult<List<SoftwareCheckTimeTableLesson>>>

    /**
     * 获取老师的课堂配置信息
     */
    @GET("v3/basic/classroom/lesson-config")
    fun getLessonConfig() : Flowable<HfsResult<ClassConfig>>
}
