/*
 * Serializable immutable record of one arranged period: type, level text, teacher, subject, timing
 * values and a period amount.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Defaults are type 400 and subject 1, with empty strings and zero times and amount.
 */
data class PeriodArrange(
        val type: Int = 400,
        val levelInfo: String = "",
        val teacher: String = "",
        val subject: Int = 1,
        val realStartTime: Long = 0,
        val realEndTime: Long = 0,
        val duration: Long = 0,
        val createTime: Long = 0,
        val periodAmount: Int = 0
) : Serializable
