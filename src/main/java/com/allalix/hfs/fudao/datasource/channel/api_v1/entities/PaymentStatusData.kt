package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 服务器返回字段
 */
data class PaymentStatusData(
        // 2:支付成功 3:支付失败 99:支付中，继续轮询
        val status: Int? = null
) : Serializable
