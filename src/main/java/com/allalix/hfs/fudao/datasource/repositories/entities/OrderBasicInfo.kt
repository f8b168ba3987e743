package com.allalix.hfs.fudao.datasource.repositories.entities

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderPeriod
import java.io.Serializable

/**
 * 课程基本信息
 *
 * @property name String 名称
 * @property periods List<OrderPeriod> 课时组
 * @property status Int 学习中订单 状态
 * @property expireTime Long 过期时间
 * @property serviceMills Long 上课时间
 * @constructor
 */
data class OrderBasicInfo(
    val name: String,
    val periods: List<OrderPeriod> = emptyList(),
    val status: Int = 4,
    val expireTime: Long = 0L,
    var serviceMills:Long = 0L
) : Serializable
