package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo
import io.reactivex.Flowable

/**
 * Live classroom: ending a class and the gateways to connect to.
 */
interface ClassroomTempDataSource {

    fun finishClass(lessonKey: String): Flowable<HfsResult<Any>>

    fun getGateInfos(): Flowable<HfsResult<List<TCPGateInfo>>>
}
