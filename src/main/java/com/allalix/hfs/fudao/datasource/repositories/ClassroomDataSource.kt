/*
 * Declares classroom operations that each return a Flowable of HfsResult: joining and closing are
 * keyed by an order id, and tokens by an id plus a Long period.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassroomToken
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import io.reactivex.Flowable

/**
 * 教室数据源接口
 */
interface ClassroomDataSource {

    /**
     * 上课
     */
    fun joinClassroom(orderId: String, classId: Long): Flowable<HfsResult<Any>>

    /**
     * Same as joinClassroom with an added Int role; the role values are not defined here.
     */
    fun joinClassroomWithRole(
        orderId: String,
        classId: Long,
        role: Int
    ): Flowable<HfsResult<Any>>

    /**
     * 获取教室token.
     */
    fun getClassroomToken(handlePeriodId: String, period: Long): Flowable<HfsResult<ClassroomToken>>

    /**
     * 按角色获取教室token.
     */
    fun getClassroomTokenWithRole(classId: String, period: Long, role: Int): Flowable<HfsResult<ClassroomToken>>

    /**
     * 关闭教室.
     */
    fun closeClassroom(orderId: String): Flowable<HfsResult<Any>>

}
