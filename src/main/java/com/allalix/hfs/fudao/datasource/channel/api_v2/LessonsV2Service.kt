package com.allalix.hfs.fudao.datasource.channel.api_v2

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonsNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TimeTableLength
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 课程相关接口(v2)
 */
@BaseUrl("https://api.example/v2/lessons/")
interface LessonsV2Service {

    /**
     * 获取课表长度
     */
    @GET("timetable-length")
    fun getTimetableLength(): Flowable<HfsResult<TimeTableLength>>

    /**
     * 获取课表
     *
     * @param startTime 起始时间
     * @param endTime 结束时间
     */
    @GET("timetable")
    fun getTimetable(
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long
    ): Flowable<HfsResult<List<TimeTableInfo>>>

    /**
     * 获取历史课程(精简版)
     *
     * @param subject 学科，可为null
     * @param time 日期，可为null
     * @param start 起始索引
     * @param limit 每页数量
     */
    @GET("lite-historical-lessons")
    fun getLiteHistoricalLessons(
        @Query("subject") subject: String?,
        @Query("time") time: String?,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Flowable<HfsResult<StudentHistoryLessonsNew>>

}
