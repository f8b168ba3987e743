package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 服务器返回字段
 */
data class PaymentData(
        // 是否已支付完成
        val complete: Boolean = false,
        // 支付流水号
        val paymentId: String = "",
        // 微信金额单位分
        val cashAmount: Int = 0,
        // 微信或支付宝app支付对应参数
        val params: Map<String, String> = emptyMap()
) : Serializable
