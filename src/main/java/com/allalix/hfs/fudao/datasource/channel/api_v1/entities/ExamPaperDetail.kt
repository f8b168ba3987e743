/*
 * Carries one exam paper's details, counts, score and block list as a serializable value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Only type_score and blocks have no defaults, so callers must pass both; blocks stays mutable
 * after creation.
 */
data class ExamPaperDetail(
    val id: Long =0L,
    val name: String ="",
    val period: String="",
    val subject: String ="",
    val type: String ="",
    val view_times: Int =0,
    val download_times: Int =0,
    val score: Float =0f,
    val press_version: String ="",
    val grade: String ="",
    val province: String ="",
    val city: String ="",
    val from_year: Int =0,
    val to_year: Int =0,
    val user_id: Long =0,
    val type_score: List<TypeScoreBean>,
    val blocks: MutableList<BlocksBeanX>
) :Serializable
