/*
 * Forwards classroom-end and gateway-list requests to a ClassroomTempService, which is resolved
 * from lateInitKodein at construction unless one is passed in. finishClass passes through
 * filterMap(false) with an empty block, while getGateInfos returns the service result unchanged.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.ClassroomTempService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.ClassroomTempDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ClassroomTempRepository(private val service: ClassroomTempService = lateInitKodein().direct.instance()) : ClassroomTempDataSource {
    override fun finishClass(lessonKey: String): Flowable<HfsResult<Any>> {
        return service.finishClass(lessonKey).filterMap(false) { }
    }

    override fun getGateInfos(): Flowable<HfsResult<List<TCPGateInfo>>> {
        return service.getGatewayList()
    }
    /**
     * Hands out the same service instance this repository calls, so callers can reach endpoints
     * not wrapped here.
     */
    fun getClassroomTempService():ClassroomTempService{
        return service
    }
}
