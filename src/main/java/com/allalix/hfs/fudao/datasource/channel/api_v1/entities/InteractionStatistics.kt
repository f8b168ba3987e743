package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Counts of the in-class interactions of a lesson.
 */
data class InteractionStatistics(
        val answerCount: Int = 0,
        val rightCount: Int = 0,
        val praiseCount: Int = 0,
        val upMicCount: Int = 0
) : Serializable
