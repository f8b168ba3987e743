/*
 * Declares a cache for ad configuration lists kept per type, a batch of ad statistic logs with a
 * size limit for reporting, per-ad dialog click times and a message id attached to each log.
 */
package com.allalix.hfs.fudao.datasource.channel.cache

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AdData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AdsLog

/**
 * In AdConfigCacheImpl, calling switchStatisticKey, then getAdStatistic, then clearAdStatistic
 * reads and removes one batch while saveAdStatistic keeps writing to the other slot.
 */
interface AdConfigCache {
    /**
     * 保存广告配置信息
     */
    fun saveAdConfig(datas:List<AdData>,type:String)

    /**
     * 获取广告配置信息
     */
    fun getAdConfig(type: String):List<AdData>

    /**
     * 获取广告统计数据
     */
    fun getAdStatistic():List<AdsLog>

    /**
     * 记录广告统计数据
     */
    fun saveAdStatistic(ads_id: String, materia_id: String, index:Int)

    /**
     * 清除统计数据
     */
    fun clearAdStatistic()


    /**
     * 记录首页广告点击时间
     * @param id 广告id
     */
    fun recordAdDialogClick(id: String)

    /**
     * 根据时间判断是否展示广告
     * @param id 广告id
     */
    fun shouldShowAdDialog(id: String):Boolean

    /**
     * 保存广告统计的消息id
     */
    fun setAdMsgId(msgId: String)

    /**
     * 获取广告统计的消息id
     */
    fun getAdMsgId(): String

    /**
     * 切换广告统计使用的key
     */
    fun switchStatisticKey()

    /**
     * 设置触发上报的缓存条数
     */
    fun setAdLimit(limit: Int)

    /**
     * 获取满条数的限制
     */
    fun getAdLimit():Int
}
