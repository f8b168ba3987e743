/*
 * Holds one order record as a serializable value; every constructor field has a default, so it can
 * be built with no arguments, and orderId is assigned after construction.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OrderConsume(
        val id: String = "",
        val createTime: Long = 0,
        val type: Int = 400,//订单类型
        val levelInfos: List<LevelInfo> = listOf(),
        val title: String = "",
        val startTime: Long = 0,
        val endTime: Long = 0,
        val teacher: String = "",
        val subject: Int = 1,
        val from_level: Int = 1,
        val to_level: Int = 1,
        val from_count: Int = 0,
        val to_count: Int = 0,
        val fromUser: String = "",
        val toUser: String = "") : Serializable {
    /**
     * Declared outside the constructor, so the generated equals, hashCode, toString and copy
     * ignore it, and a copy starts with an empty orderId.
     */
    var orderId = ""
}
