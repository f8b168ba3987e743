package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * A judgement of a played-back lesson: teachers fill score and judgementComment, students the
 * couture fields; both send the lesson type and the teacher id.
 */
data class Judgement(
        val lessonType: Int,
        val teacherId: String,
        val score: Float? = null,
        val judgementComment: String? = null,
        val coutureScore: Float? = null,
        val coutureJudgementComment: String? = null
) : Serializable
