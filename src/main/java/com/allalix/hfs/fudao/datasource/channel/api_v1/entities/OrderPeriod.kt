/*
 * Serializable holder of five integers: level defaults to 1, the other four to 0.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OrderPeriod(
    val level: Int = 1,
    val remain: Int = 0,
    val free: Int = 0,
    val freeze: Int = 0,
    val afterSale: Int = 0
) : Serializable
