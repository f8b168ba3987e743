package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * todayPeriods：今天上课的节数。
 */
data class TodayPeriodInfo(
    val todayPeriods:Long = 0L
): Serializable
