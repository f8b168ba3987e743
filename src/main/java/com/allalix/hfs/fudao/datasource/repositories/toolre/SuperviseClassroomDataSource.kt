/*
 * Declares the classroom-supervision calls: getting a supervise token and the stored remark for a
 * course schedule, checking permission and posting a remark. Every method returns a Flowable of
 * HfsResult, and the permission check and remark post use Any as payload, so no typed data comes
 * back.
 */
package com.allalix.hfs.fudao.datasource.repositories.toolre

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.PostRemarkReq
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SupervisePermissionCheckReq
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SuperviseRemark
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SuperviseToken

import io.reactivex.Flowable

/**
 * @Description:     巡课Repository
 */
interface SuperviseClassroomDataSource{

    fun getSuperviseToken(courseScheduleId: String): Flowable<HfsResult<SuperviseToken>>

    fun checkSupervisePermission(req: SupervisePermissionCheckReq): Flowable<HfsResult<Any>>

    fun getSuperviseRemark(courseScheduleId: String): Flowable<HfsResult<SuperviseRemark>>

    fun postRemark(req: PostRemarkReq): Flowable<HfsResult<Any>>

}
