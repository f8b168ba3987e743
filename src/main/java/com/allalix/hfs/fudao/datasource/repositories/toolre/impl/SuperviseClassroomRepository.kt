/*
 * Wraps each call of SuperviseClassroomService so the caller gets a Flowable whose result data is
 * not null. Every method passes the service's Flowable through filterMap with false and a block
 * that replaces a null data with a placeholder. The permission check and the remark post get
 * Any(), the token read gets a SuperviseToken holding an empty string, and the remark read gets a
 * SuperviseRemark holding an empty string. No state is kept between calls, and the service comes
 * from Kodein when none is passed in.
 */
package com.allalix.hfs.fudao.datasource.repositories.toolre.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.toolapi.SuperviseClassroomService
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.PostRemarkReq
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SupervisePermissionCheckReq
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SuperviseRemark
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SuperviseToken
import com.allalix.hfs.fudao.datasource.repositories.toolre.SuperviseClassroomDataSource

import io.reactivex.Flowable

import org.kodein.di.direct
import org.kodein.di.generic.instance

class SuperviseClassroomRepository(private val classroomService: SuperviseClassroomService = lateInitKodein.direct.instance()) : SuperviseClassroomDataSource {
    override fun checkSupervisePermission(req: SupervisePermissionCheckReq): Flowable<HfsResult<Any>> {
        return classroomService.checkObservePermission(req).filterMap(false) { it.data = it.data ?: Any() }
    }

    override fun getSuperviseToken(timetableId: String): Flowable<HfsResult<SuperviseToken>> {
        // A missing token comes back as a SuperviseToken with an empty string, not as null.
        return classroomService.getObserveToken(timetableId).filterMap(false) {
            it.data = it.data ?: SuperviseToken("")
        }
    }

    override fun getSuperviseRemark(timetableId: String): Flowable<HfsResult<SuperviseRemark>> {
        return classroomService.getObserveRemark(timetableId).filterMap(false) { it.data = it.data ?: SuperviseRemark("") }
    }

    override fun postRemark(req: PostRemarkReq): Flowable<HfsResult<Any>> {
       return  classroomService.putRemark(req).filterMap(false) { it.data = it.data ?: Any() }
    }
}
