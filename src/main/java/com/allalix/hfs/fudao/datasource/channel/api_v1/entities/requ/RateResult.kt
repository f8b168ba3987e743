/*
 * Serializable record of a teacher score, mark text and two Long times, defaulting to zero or
 * empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class RateResult(
        val teacherGiveScore: Int = 0,
        val teacherMark: String = "",
        val resolveStartTime: Long = 0,
        val resolveEndTime: Long = 0) : Serializable
