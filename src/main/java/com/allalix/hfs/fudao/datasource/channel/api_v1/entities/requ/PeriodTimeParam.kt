/*
 * Describes a span on one day of the week by start and end millisecond offsets.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class PeriodTimeParam(
        val dayOfWeek: Int,
        val startOffsetMilliseconds: Long,
        val endOffsetMilliseconds: Long
) : Serializable
