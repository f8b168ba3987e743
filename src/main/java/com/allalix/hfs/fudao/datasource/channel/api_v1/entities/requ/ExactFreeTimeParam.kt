/*
 * Describes one free time span on a day as two millisecond offsets from that day's midnight.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * For example, a start offset of 3600000 marks one hour after startOfDay.
 */
data class ExactFreeTimeParam(
        /**当天零点对应的毫秒数**/
        val startOfDay : Long = 0,
        /**开始时间相对startOfDay的毫秒数**/
        val startOffsetMilliseconds : Long = 0,
        /**结束时间相对startOfDay的毫秒数**/
        val endOffsetMilliseconds : Long = 0
) : Serializable
