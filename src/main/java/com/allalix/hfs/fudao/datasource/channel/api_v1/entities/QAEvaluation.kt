/*
 * Pairs a student's judgement score with its comment as a Serializable value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class QAEvaluation(
    val studentJudgementScore: Int,
    val studentJudgementComment: String
): Serializable
