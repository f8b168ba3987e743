/*
 * Serializable record of one order exchange, with every field defaulted so it can be built without
 * arguments. Its timestamps, counts and amount are Long, while its status, stage, levels and
 * refund channel are Int codes. payments defaults to an empty list.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OrderExchangeRecord(val createTime: Long = 0,
                               val updateTime: Long = 0,
                               val status: Int = 1,
                               val fdStage: Int = 1,
                               val fromLevel: Int = 1,
                               val toLevel: Int = 1,
                               val fromCount: Long = 0,
                               val toCount: Long = 0,
                               val amount: Long = 0L,
                               val refundChannel: Int = 1,
                               val reason: String = "",
                               val newOrder: String = "",
                               val payments: List<Payment> = emptyList(),
                               val paymentTime: Long = 0
) : Serializable
