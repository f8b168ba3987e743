/*
 * Describes a time slot as a day start plus millisecond offsets; start and end are computed on
 * each read, not stored.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 空闲时间段信息
 */
data class FreeTimeInfo(val key: String = "",
                        val dayOfWeek: Int = 1,
                        val startOfDay: Long = 0,
                        val startOffsetMilliseconds: Long = 0,
                        val endOffsetMilliseconds: Long = 0) : Serializable {
    /**
     * For example, startOfDay 1000 with offset 500 gives 1500.
     */
    val startTime: Long
        get() = startOfDay + startOffsetMilliseconds
    val endTime: Long
        get() = startOfDay + endOffsetMilliseconds
}
