/*
 * Holds one appointment slot; the absolute times are worked out on each read and never stored.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class AppointTimeInfo(
        val period: Int = 1,
        val startOfDay: Long = 0,
        val startOffsetMilliseconds: Long = 0,
        val endOffsetMilliseconds: Long = 0,
        var isLast: Boolean = false
) : Serializable {

    /**
     * This is the day start plus the offset, e.g. 1000 + 500 gives 1500.
     */
    val startTime: Long
        get() = this.startOfDay + this.startOffsetMilliseconds

    val endTime: Long
        get() = this.startOfDay + this.endOffsetMilliseconds
}
