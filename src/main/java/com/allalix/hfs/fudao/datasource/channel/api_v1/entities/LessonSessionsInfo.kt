/*
 * Serializable session: an id plus Long start and end times, zero by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class LessonSessionsInfo(
    val id: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0
) : Serializable
