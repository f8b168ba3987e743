/*
 * Serializable value for a period change: type label, resulting total period and changed amount.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PeriodChangeData(
    val type: String = "", // 变更类型标识
    val totalPeriod: Int = 0, // 变更后的课次
    val mount: Int = 0 // 变更课次数量
) : Serializable
