package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AdData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.MsgRespond
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AdsLog
import io.reactivex.Flowable

/**
 * 广告数据源接口
 */
interface AdDataSource {

    /**
     * 获取广告开关状态
     */
    fun fetchAdStatus(): Flowable<HfsResult<Any>>

    /**
     * 上传广告事件列表
     */
    fun uploadAdsLogs(list: List<AdsLog>): Flowable<HfsResult<MsgRespond>>

    /**
     * 获取广告列表
     */
    fun getAdsByPosition(id: String): Flowable<HfsResult<List<AdData>>>

    /**
     * 上传所有广告事件
     */
    fun flushAdsLogs(): Flowable<HfsResult<MsgRespond>>
}
