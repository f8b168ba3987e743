/*
 * Declares the Retrofit endpoints for reading tutor data: binding relationships, filtered and
 * searched teacher lists, one teacher's detail, timetable, student judgements and free or
 * available periods, plus a lookup by username. Every method returns a Flowable wrapping an
 * HfsResult, and every path is relative, so the service's base URL is their prefix. List endpoints
 * page with start and limit query parameters. The three filtered-list methods share one endpoint
 * and differ only in which filters they send.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AvaliablePeriod
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BindTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FreeTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentJudgement
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherBasicInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherDetailInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherTimeTableClass
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@BaseUrl("https://tutoring-backend.example/v1/teachers/")
interface TeacherService {

    @GET("relationship/list")
    fun getBindRelationships(@Query("boundRelationship") boundRelationship: Int): Flowable<HfsResult<MutableList<BindTeacherInfo>>>

    @GET("filtered-list")
    fun getTeachersByGradeAndSubject(@Query("grade") grade: Int,
                                     @Query("subject") subject: Int,
                                     @Query("start") start: Int,
                                     @Query("isHXKJStudent") isHXKJStudent: Boolean,
                                     @Query("limit") limit: Int): Flowable<HfsResult<List<TeacherInfo>>>

    /**
     * Same endpoint as the grade and subject filter, but it sends no grade and adds isHXKJTeacher.
     * A Kotlin caller who omits that argument gets the default and sends isHXKJTeacher=true.
     */
    @GET("filtered-list")
    fun getHuixueTeachers(@Query("subject") subject: Int,
                          @Query("start") start: Int,
                          @Query("limit") limit: Int,
                          @Query("isHXKJStudent") isHXKJStudent: Boolean,
                          @Query("isHXKJTeacher") isHXKJTeacher: Boolean = true): Flowable<HfsResult<List<TeacherInfo>>>

    /**
     * Sends neither grade nor subject, only paging, isHXKJStudent and isTYTeacher. Kotlin callers
     * send isTYTeacher as true unless they pass false.
     */
    @GET("filtered-list")
    fun getTiyanTeachers(@Query("start") start: Int,
                         @Query("limit") limit: Int,
                         @Query("isHXKJStudent") isHXKJStudent: Boolean,
                         @Query("isTYTeacher") isTYTeacher: Boolean = true): Flowable<HfsResult<List<TeacherInfo>>>

    /**
     * Retrofit URL-encodes the teacherId path value, so a slash inside it is escaped rather than
     * adding a path segment.
     */
    @GET("{teacherId}")
    fun getTeacherDetail(@Path("teacherId") teacherId: String): Flowable<HfsResult<TeacherDetailInfo>>

    @GET("searched-list")
    fun searchTeachers(@Query("search") search: String,
                       @Query("start") start: Int,
                       @Query("limit") limit: Int): Flowable<HfsResult<List<TeacherInfo>>>

    @GET("{teacherId}/timetable")
    fun getTeacherTimetable(@Path("teacherId") teacherId: String,
                            @Query("startTime") startTime: Long,
                            @Query("endTime") endTime: Long): Flowable<HfsResult<List<TeacherTimeTableClass>>>

    /**
     * Form-encoded POST: each map entry becomes one form field of the body, so the keys must be
     * the field names the server reads.
     */
    @FormUrlEncoded
    @POST("username-conversion")
    fun getTeacherByUsername(@FieldMap map: Map<String, String>): Flowable<HfsResult<TeacherBasicInfo>>

    /**
     * All ids travel in one teacherIds query value. Joining several ids into that string is left
     * to the caller.
     */
    @GET("basic-info-list")
    fun getTeacherBasicInfoList(@Query("teacherIds") teacherIds: String): Flowable<HfsResult<List<TeacherBasicInfo>>>

    @GET("{teacherId}/student-judgements")
    fun getStudentJudgements(@Path("teacherId") teacherId: String,
                             @Query("start") start: Int,
                             @Query("limit") limit: Int): Flowable<HfsResult<List<StudentJudgement>>>

    @GET("{teacherId}/free-period/exact")
    fun getExactFreeTimes(@Path("teacherId") teacherId: String): Flowable<HfsResult<MutableMap<String, MutableList<FreeTimeInfo>>>>

    @GET("{teacherId}/available-periods")
    fun getAvailablePeriods(@Path("teacherId") teacherId: String): Flowable<HfsResult<MutableList<AvaliablePeriod>>>

}
