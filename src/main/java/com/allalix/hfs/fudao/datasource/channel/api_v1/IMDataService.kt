package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.IMMessageRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.IMSessionItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.IMUserInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.IMMessageStatusReq
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 获取历史消息记录(主要名词会话列表，消息列表等)
 */
@BaseUrl("https://teacher.tutoring.example/")
interface IMDataService {

    /**
     * 获取指定时间以前的会话列表
     */
    @GET("v1/messages/contacts-rpc")
    fun getSessionContacts(@retrofit2.http.Query("startTime") startTime: Long, @retrofit2.http.Query("size") size: Int): Flowable<HfsResult<List<IMSessionItem>>>

    /**
     * 获取消息记录
     */
    @POST("v1/messages/records-rpc")
    fun getMessageRecords(@Body request: IMMessageStatusReq): Flowable<HfsResult<List<IMMessageRecord>>>

    /**
     * 获取指定学生信息
     */
    @GET("v1/students/{username}/user-info")
    fun getStudentUserInfo(@Path("username") username: String): Flowable<HfsResult<IMUserInfo>>

    /**
     * 获取指定用户的消息记录
     */
    @GET("v1/messages/records-rpc/{username}")
    fun getMessageRecordsByUser(@Path("username") username: String, @retrofit2.http.Query("startTime") startTime: Long, @retrofit2.http.Query("limit") limit: Int, @retrofit2.http.Query("order") order: String): Flowable<HfsResult<List<IMMessageRecord>>>

    /**
     * 获取教师信息
     */
    @GET("v1/teachers/{username}/user-info")
    fun getTeacherUserInfo(@Path("username") username: String): Flowable<HfsResult<IMUserInfo>>
}
