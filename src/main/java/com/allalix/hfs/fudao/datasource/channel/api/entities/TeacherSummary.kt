/*
 * Carries a teacher's average rating and course counts, read by Gson from snake_case JSON keys.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so a whole instance can be written out and read back.
 */
data class TeacherSummary(
        @SerializedName("rating_avg")
        val ratingAvg: Float,
        @SerializedName("rating_count") // 评价课程数
        val ratingCount: Long,
        @SerializedName("session_count") // 所有课程数
        val sessionSount: Long) : Serializable
