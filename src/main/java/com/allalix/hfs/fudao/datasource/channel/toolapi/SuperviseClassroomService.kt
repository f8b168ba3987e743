/*
 * Retrofit endpoints for observing another teacher's lesson: reading and updating its remark,
 * getting an observe token and posting a permission check. Each call is keyed by timetableId or a
 * request body and returns a Flowable HfsResult.
 */
package com.allalix.hfs.fudao.datasource.channel.toolapi

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.PostRemarkReq
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SupervisePermissionCheckReq
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SuperviseRemark
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SuperviseToken
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

@BaseUrl("https://gateway.example/")
interface SuperviseClassroomService {

    /**
     * Reads the remark stored for the timetable; putRemark sends to this same path with PUT.
     */
    @GET("v3/basic/classroom/observe-remark")
    fun getObserveRemark(@Query("timetableId") timetableId: String): Flowable<HfsResult<SuperviseRemark>>

    /**
     * 获取某个老师的旁听课的token
     */
    @GET("v3/basic/classroom/observe-token")
    fun getObserveToken(@Query("timetableId") timetableId: String): Flowable<HfsResult<SuperviseToken>>

    /**
     * 权限检查接口
     */
    @POST("v3/basic/classroom/observe-check")
    fun checkObservePermission(@Body req: SupervisePermissionCheckReq):Flowable<HfsResult<Any>>

    /**
     * Sends the PostRemarkReq body to the path getObserveRemark reads; the response data is typed
     * Any.
     */
    @PUT("v3/basic/classroom/observe-remark")
    fun putRemark(@Body req: PostRemarkReq): Flowable<HfsResult<Any>>
}
