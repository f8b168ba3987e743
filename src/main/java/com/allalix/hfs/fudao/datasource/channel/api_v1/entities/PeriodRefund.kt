/*
 * Holds one refund record of class periods as a serializable value; every property has a default,
 * so an instance can be built with no arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PeriodRefund(
        val createTime: Long = 0,
        val creatorName: String = "",
        val type: Int = 400,
        val periods: List<Period> = listOf(),
        val refundLevelInfo: String = "",
        val status: Int = 2,
        val updateTime: Long = 0,
        val amount: Int = 0,
        val toWay: Int = 1,
        val handleTime: Long = 0,
        val refundChannel : Int = 1
) : Serializable
