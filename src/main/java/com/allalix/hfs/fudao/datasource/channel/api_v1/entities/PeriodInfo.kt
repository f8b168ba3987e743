/*
 * Serializable per-level snapshot of period stock, with total, remaining, frozen, after-sale and
 * changed counts all defaulting to zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PeriodInfo(
    val level: Int = 1, // 课次等级
    val count: Int = 0, // 总课次存量
    val remain: Int = 0, // 剩余课次存量
    val freeze: Int = 0, // 冻结课次数量
    val afterSale: Int = 0, // 售后课次数量
    val change: Int = 0 // 变更课次数量
) : Serializable
