package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 服务器返回字段 --- 待处理订单
 */
data class PendingOrder(
        // 订单名称
        val name: String = "",
        // 订单份数
        val count: Int = 0,
        // 订单金额
        val amount: Int = 0
) : Serializable
