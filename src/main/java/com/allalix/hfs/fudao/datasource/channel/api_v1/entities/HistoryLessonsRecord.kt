/*
 * A Serializable pair of a total count and a lesson list, defaulting to zero and empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class HistoryLessonsRecord(
        val total: Int = 0,
        val lessonInfo: List<StudentHistoryLessonNew> = emptyList()
): Serializable
