package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Every parameter has a default, so the JVM also sees a no-argument constructor. Counts are Long
 * here while levels stay Int.
 */
data class PeriodChange(
    val type: Int = 400, // 变更类型
    val preOrderNo: String = "", // 原订单编号
    val fromLevel: Int = 1, // 原课次等级
    val toLevel: Int = 1, // 目标课次等级
    val fromCount: Long = 0L, // 原课次数
    val toCount: Long = 0L, // 目标课次数
    val orderNo: String = "", // 订单编号
    val grade: Int = 1, // 年级
    val fdStage: Int = 11, // 课程类型
    val amount: Int = 0, // 金额
    val payment: List<Payment> = listOf(), // 支付明细
    val refundChannel: Int = 1, // 退款渠道
    val paymentTime: Long = 0L, // 支付时间
    val createTime: Long = 0L, // 创建时间
    val creator: String = "", // 创建人
    val updateTime: Long = 0L // 更新时间
) : Serializable
