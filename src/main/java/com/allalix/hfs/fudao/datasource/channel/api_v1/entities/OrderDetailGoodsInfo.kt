/*
 * Serializable goods line of an order whose constructor values are fixed, while the four body
 * properties are mutable and left out of equals, hashCode, copy and toString.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OrderDetailGoodsInfo(val amount: Int = 0,
                                val name: String = "",
                                val grade: Int = 1,
                                val periods: List<OrderGoodsInfoPeriod> = emptyList()): Serializable {
    var isReplacement:Boolean = false
    var totalAmount: Int = 0
    var toWay: Int = 1
    var periodInfo: String = ""
}
