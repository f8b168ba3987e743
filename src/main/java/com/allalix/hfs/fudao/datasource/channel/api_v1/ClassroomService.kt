/*
 * Declares Retrofit calls for classroom access: getting a classroom token, deleting one, and
 * checking a user before entry. Several methods share one path and differ only in the query key or
 * body type they send.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassroomToken
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.SoftwareCheckStudentCheckReq
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.StudentCheckReq
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeacherCheckReq
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrl("https://api.example/v1/classroom/")
interface ClassroomService {

    /**
     * "." resolves to the base directory, and the token travels as a query parameter rather than
     * in the path.
     */
    @DELETE(".")
    fun deleteClassroomToken(@Query("token") token: String): Flowable<HfsResult<Any>>

    /**
     * The student and staff variants use this same token path, and only the query key changes:
     * teacherId, studentId or staffId. Each one also sends startTime as a Long.
     */
    @GET("token")
    fun getTeacherToken(@Query("teacherId") teacherId: String,@Query("startTime") startTime: Long): Flowable<HfsResult<ClassroomToken>>

    @GET("token")
    fun getStudentToken(@Query("studentId") studentId: String,@Query("startTime") startTime: Long): Flowable<HfsResult<ClassroomToken>>

    /**
     * 获取员工的课堂 token
     */
    @GET("token")
    fun getStaffToken(@Query("staffId") staffId: String,@Query("startTime") startTime: Long): Flowable<HfsResult<ClassroomToken>>

    /**
     * 进入房间前check用户信息
     */
    @POST("check")
    fun checkStudent(@Body  requ:StudentCheckReq):Flowable<HfsResult<Any>>


    @POST("check")
    fun checkSoftwareStudent(@Body  requ:SoftwareCheckStudentCheckReq):Flowable<HfsResult<Any>>



    @POST("check")
    fun checkTeacher(@Body  requ:TeacherCheckReq):Flowable<HfsResult<Any>>

}
