/*
 * Bundles seven read-only statistics values, each defaulting to zero or false, so an instance can
 * be built without arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * Equality, hashCode and copy compare or copy all seven constructor fields.
 */
data class ExtendStatInfo(
        val number: Int = 0,
        val rank: Int = 0,
        val prevWeekSumSessionTime: Long = 0L,
        val sumDayOfLearn: Long = 0L,
        val totalSessionTime: Long = 0,
        val upgraded6040: Long = 0L,
        val needUpgrade6040: Boolean = false
)
