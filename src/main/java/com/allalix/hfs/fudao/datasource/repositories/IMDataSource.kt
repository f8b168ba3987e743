package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.IMMessageRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.IMSessionItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.IMUserInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.IMMessageStatusReq
import io.reactivex.Flowable

/**
 * IM（即时通讯）数据源接口
 * 用于获取即时通讯相关数据
 */
interface IMDataSource {

    /**
     * 获取会话列表.
     */
    fun getImSessions(currentSeq: Long, size: Int): Flowable<MutableList<IMSessionItem>>

    /**
     * Fetch IM messages by status
     */
    fun fetchMessagesByStatus(
        request: IMMessageStatusReq
    ): Flowable<List<IMMessageRecord>>

    /**
     * 获取im用户资料
     */
    fun getImUserInfo(userId: String): Flowable<IMUserInfo>

    /**
     * 获取消息列表.
     */
    fun getImMessages(
        sessionId: String,
        start: Long,
        count: Int,
        order: String
    ): Flowable<List<IMMessageRecord>>

    /**
     * 获取im用户资料
     */
    fun getImUserProfile(userId: String): Flowable<IMUserInfo>

}
