package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api.entities.BpConfig
import com.allalix.hfs.fudao.datasource.channel.api.entities.MsmFpServer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonResourceConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.UpMicConfigResp
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoRoomToken
import io.reactivex.Flowable

/**
 * 配置数据源接口
 */
interface ConfigDataSource {

    /**
     * 获取学生举手按钮配置信息
     */
    fun getUpMicConfig(): Flowable<HfsResult<UpMicConfigResp>>

    /**
     * 获取 Bp 配置
     */
    fun getBpConfig(): Flowable<HfsResult<BpConfig>>

    /**
     * 获取 MsmFp 服务器
     *   @param type
     */
    fun getMsmFpServer(type: String): Flowable<HfsResult<MsmFpServer>>

    /**
     * 获取 MsmFp 服务器
     *   @param month
     *   @param type
     */
    fun getMsmFpServerByRegion(month: String,
        type: String): Flowable<HfsResult<MsmFpServer>>

    /**
     * 获取Tcp 网关地址列表
     */
    fun getTcpGateList(): Flowable<List<TCPGateInfo>>

    /**
     * 回顾视频房间token.
     */
    fun getVideoRoomToken(primaryId: String, secondaryId: String): Flowable<HfsResult<VideoRoomToken>>

    /**
     * 获取网校配置和服务器配置.
     * @return HfsResult<ClassConfig>
     */
    fun getClassConfig(): Flowable<HfsResult<ClassConfig>>

    /**
     * 获取课堂资源相关配置
     */
    fun getLessonResourceConfig(): Flowable<HfsResult<LessonResourceConfig>>

}
