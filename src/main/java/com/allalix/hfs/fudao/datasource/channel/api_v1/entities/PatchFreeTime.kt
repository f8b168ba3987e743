/*
 * Serializable value holding a keyed weekday slot with start and end millisecond offsets.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PatchFreeTime(val key: String = "", val dayOfWeek: Int = 0
                         , val startOffsetMilliseconds: Long = 0, val endOffsetMilliseconds: Long = 0
): Serializable
