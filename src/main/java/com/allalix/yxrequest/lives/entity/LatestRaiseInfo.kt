/*
 * Serializable score-raise record; every field has a default, so it can be built with no
 * arguments.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

data class LatestRaiseInfo(
        val baseRaiseScore: Float = 0F,
        val baseRaiseScoreS: String = "",
        val examId: Long = 0,
        val hardRaiseScore: Float = 0F,
        val level: String = "",
        val lastExamViewed: Int = 0,
        val m3NotViewed: Int = 0,
        val allViewed: Int = 0,
        val scoreRange: Int = -1
        ): Serializable
