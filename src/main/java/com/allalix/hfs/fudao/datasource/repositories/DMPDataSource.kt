package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BigEvent
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import io.reactivex.Flowable

/**
 * DMP（数据管理平台）数据源接口
 */
interface DMPDataSource {

    /**
     * 获取大事件数据
     */
    fun getBigEvent(): Flowable<HfsResult<BigEvent>>
}
