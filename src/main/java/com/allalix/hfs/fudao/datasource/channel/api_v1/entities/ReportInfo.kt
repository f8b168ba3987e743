/*
 * Summarises a report: question total, knowledge point names, teacher-scored count, accuracy and
 * per-question info, all empty or zero by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ReportInfo(
        val total: Int = 0,
        val knowledgePoints: List<String> = emptyList(),
        val countOfTeacherGiveScore: Int = 0,
        val accuracy: Float = 0f,
        val questionsInfo: List<QuestionInfo> = emptyList()
): Serializable
