/*
 * Holds one past lesson's details, gives every field a default so it can be built with no
 * arguments, and implements Serializable.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Only lessonType can be null; any other field left out falls back to an empty string, an empty
 * list, zero or false.
 */
data class HistoryLessonItem(
        val lessonType: Int? = null,
        val lessonId: String = "",
        val lessonName: String = "",
        val startTime: Long = 0L,
        val endTime: Long = 0L,
        val knowledgePoints: List<SimpleKnowledgePoint> = emptyList(),
        val realPeriods: Int = 0,
        val studentId: String = "",
        val studentName: String = "",
        val avatar: String = "",
        val isPlaybackReady: Boolean = false,
        val isPostLessonReportReady: Boolean = false,
        val teacherComment: String = "",
        val studentJudgementScore: Float = 0f,
        val studentJudgementComment: String = ""
) : Serializable
