/*
 * Serializable lesson record linking lesson, student and teacher ids with start and end times and
 * names; every field defaults to empty or zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TestLessonInfo(
        val lessonId: String = "",
        val studentId: String = "",
        val teacherId: String = "",
        val startTime: Long = 0,
        val endTime: Long = 0,
        val teacherName: String = "",
        val teacherFamilyName: String = "",
        val lessonName: String = ""
) : Serializable
