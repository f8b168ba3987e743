/*
 * Declares two Retrofit calls, one listing TCP gates and one finishing a lesson.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * finishClass fills both path segments, and Retrofit encodes them, so a slash inside lessonID
 * becomes %2F rather than a new segment. A Kotlin call that omits reason sends teacherClose.
 */
@BaseUrl("http://rt-test.example/")
interface ClassroomTempService {

    /**
     * 获取 TCP gate 列表
     */
    @GET("gateway/list")
    fun getGatewayList(): Flowable<HfsResult<List<TCPGateInfo>>>

    /**
     * 结束课程
     */
    @POST("fudao/finish-lesson/{lessonID}/{reason}")
    fun finishClass(@Path("lessonID") lessonID: String, @Path("reason") reason: String = "teacherClose"): Flowable<HfsResult<Any>>
}
