/*
 * Declares the calls behind the software-check flow: resource items, a student's IM profile, a
 * supervise permission check, a per-schedule class token, the TCP gate list, sending a notice,
 * course extension info and video auth. Calls tied to a lesson take its course schedule id as a
 * String. Most results are wrapped in HfsResult, but the IM student info and the TCP gate list
 * come back unwrapped.
 */
package com.allalix.hfs.fudao.datasource.repositories.toolre

import com.allalix.hfs.fudao.datasource.channel.api.entities.CourseExtensionInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoAuth
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.IMStudentSimpleInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SoftwareCheckClassTokenInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SupervisePermissionCheckReq

import io.reactivex.Flowable

/**
 * @Description:     软件检测Repository
 */

interface SoftwareCheckDataSource {

    fun getResourceItems(): Flowable<HfsResult<List<ResourceItem>>>

    fun getImStudentInfo(studentId: String): Flowable<IMStudentSimpleInfo>

    /**
     * Same signature as in SuperviseClassroomDataSource, so a class implementing both interfaces
     * satisfies them with one override.
     */
    fun checkSupervisePermission(req: SupervisePermissionCheckReq): Flowable<HfsResult<Any>>

    fun getSoftwareCheckClassToken(courseScheduleId: String): Flowable<HfsResult<SoftwareCheckClassTokenInfo>>

    fun getTcpGateInfos(): Flowable<List<TCPGateInfo>>

    fun sendSoftwareCheckNotice(courseScheduleId: String): Flowable<HfsResult<Any>>

    fun getCourseExtensionInfo(courseScheduleId: String): Flowable<HfsResult<CourseExtensionInfo>>

    fun getVideoAuth(): Flowable<HfsResult<VideoAuth>>
}
