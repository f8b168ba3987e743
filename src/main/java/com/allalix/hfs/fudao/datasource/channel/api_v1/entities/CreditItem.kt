package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The credits and lesson periods a credit task (type code, e.g. "2003" finish a class) gave today.
 */
data class CreditItem(
        val type: String = "",
        val dailyCredits: Int = 0,
        val dailyPeriods: Int = 0
) : Serializable
