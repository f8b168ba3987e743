package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * status takes OrderRefundStatusDef values and starts at DOING; isWhole defaults to true, a
 * whole-order refund.
 */
data class OrderRefundRecord(
        val createTime: Long = 0L, // 申请退款的时间
        val updateTime: Long = 0L,
        val status: Int = OrderRefundStatusDef.DOING, // 1..进行中 2..同意 3.拒绝 4.成功
        val isWhole: Boolean = true, // 是否是整单退款 true 整单退款
        val toWay: Int = 1,// 退款方式
        val refundChannel: Int = 1, // 原交易方式
        val periodInfos: List<PeriodInfo> = emptyList(),// 课程退款信息
        val reason: String = "",// 退款原因
        val amount: Int = 0 // 退款金额
) : Serializable
