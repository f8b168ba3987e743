/*
 * Serializable request holding one weekday time slot for a teacher, stored as millisecond offsets.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class AddFreeTimeParams(
        val dayOfWeek: Int = 1,
        val startOffsetMilliseconds: Long = 0L,
        val endOffsetMilliseconds: Long = 0L,
        val teacherId: String = ""
) : Serializable
