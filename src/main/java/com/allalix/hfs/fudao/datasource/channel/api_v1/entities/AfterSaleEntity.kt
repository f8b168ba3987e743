package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Desc: 课后训练订单Bean
 */
data class AfterSaleEntity(
        val orderId: String = "",
        val createTime: Long = 0,
        val count: Int = 0,
        val name: String = ""
) : Serializable
