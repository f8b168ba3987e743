/*
 * Retrofit endpoints used around a software-check lesson: fetching its classroom token, the
 * teacher's coursewares and video rights, and student and playback extend info, plus deleting a
 * classroom by token and posting a permission check. Every call returns a Flowable of HfsResult
 * and sends nothing until subscribed, so callers decide order and threading.
 */
package com.allalix.hfs.fudao.datasource.channel.toolapi

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoAuth
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.IMStudentSimpleInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.Resource4SoftwareCheck
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SoftwareCheckClassExtendInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SoftwareCheckClassTokenInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SupervisePermissionCheckReq
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit URL-encodes the studentId and sessionId values before putting them into the path. In
 * the DELETE path the final '.' segment drops out under URL resolution, which leaves the classroom
 * path with a trailing slash plus the token query. The permission request object is written as the
 * body by the configured converter.
 */
@BaseUrl("https://gateway.example/")
interface SoftwareCheckService {
    /**
     * 获取某节课的软件质检课堂 token
     * @param timetableId
     */
    @GET("v3/basic/classroom/software-check-lesson/token")
    fun getSoftwareCheckToken(@Query("timetableId") timetableId: String): Flowable<HfsResult<SoftwareCheckClassTokenInfo>>

    /**
     * 获取老师的资源信息列表
     */
    @GET("v3/basic/staff-coursewares/list")
    fun getStaffCoursewares(): Flowable<HfsResult<List<Resource4SoftwareCheck>>>

    /**
     * 获取老师的视频权限信息
     */
    @GET("v3/basic/classroom/staff/video-auth")
    fun getVideoAuth(): Flowable<HfsResult<VideoAuth>>

    /**
     * 获取学生信息
     * @param studentId
     */
    @GET("v3/basic/students/{studentId}")
    fun getStudentInfo(@Path("studentId") studentId: String): Flowable<HfsResult<IMStudentSimpleInfo>>

    /**
     * 通过 sessionId 查询回放的扩展信息
     * @param sessionId
     */
    @GET("v3/basic/playbacks/get-extend-info/{sessionId}")
    fun getSessionExtendInfo(@Path("sessionId") sessionId: String): Flowable<HfsResult<SoftwareCheckClassExtendInfo>>

    /**
     * 删除课堂
     */
    @DELETE("v3/basic/classroom/.")
    fun deleteClassroomByToken(@Query("token") token: String): Flowable<HfsResult<Any>>

    /**
     * 权限检查接口
     */
    @POST("v3/basic/classroom/software-check-lesson/check")
    fun checkSoftwareCheckPermission(@Body req: SupervisePermissionCheckReq):Flowable<HfsResult<Any>>
}
