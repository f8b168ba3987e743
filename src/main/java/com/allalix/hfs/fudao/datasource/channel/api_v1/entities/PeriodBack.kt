/*
 * Serializable immutable record of one returned period: times, period text, type, teacher, subject
 * and a list of level entries.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PeriodBack(
        val createTime: Long = 0,
        val startTime: Long = 0,
        val endTime: Long = 0,
        val periodInfo: String ="",
        val type: Int = 400,
        val backPeriodInfo: String = "",
        val levelInfo: List<LevelInfo> = emptyList(),
        val teacher: String ="",
        val subject: Int = 1,
        val backTime: Long = 0
) : Serializable
