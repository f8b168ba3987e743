/*
 * Describes one booked class: its start time and its period count, from which a duration in
 * milliseconds is derived.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class AppointmentClassInfo(var begin: Long = System.currentTimeMillis(),
                                @Transient var isNewPeriod: Boolean = false,
                                var period: Int/*课程节数：1-1节，2-2节，3-3节*/ = 1,
                                @Transient var startTimeType: Int = 1
) :Serializable{
    /**
     * Computed on each read with no backing field. Period 2 gives 90 minutes (5,400,000 ms)
     * whatever isNewPeriod is. Period 3 gives 140 or 135 minutes. Any other period gives 40 or 45
     * minutes. Because isNewPeriod is transient, after Java deserialization it reads false, so the
     * longer (non-new) durations apply.
     */
    val duration: Long
        get() {
            return when (period) {
                2 -> 60 * 90 * 1000L
                3 -> if (isNewPeriod) 60 * 140 * 1000L else 60 * 135 * 1000L
                else -> if (isNewPeriod) 40 * 60 * 1000L else 45 * 60 * 1000L
            }
        }
}
