/*
 * Serializable holder of four integers; level defaults to 1, the others to 0.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OrderGoodsInfoPeriod(
    val level: Int = 1,
    val count: Int = 0,
    val remain: Int = 0,
    val amount: Int = 0
) : Serializable
