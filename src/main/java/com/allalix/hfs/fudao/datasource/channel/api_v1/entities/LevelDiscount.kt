package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 阶梯支付优惠
 */
data class LevelDiscount(
    val level: Int = 1,
    val price: Int = 0,
    val period: Int = 0,
    val payments: List<CMBCPayment> = emptyList()
) : Serializable
