/*
 * Plain result holding two daily counts with no defaults, so both must be supplied.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

data class FinishClassTaskResult(
        val dailyCredits: Int,
        val dailyPeriods: Int
)
