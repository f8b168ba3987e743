/*
 * Holds one timetable entry: a key, lesson type, student id and start and end times, all
 * Serializable.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TeacherTimeTableClass(
    val key: String,
    val lessonType: Int,
    val studentId: String,
    val startTime: Long,
    val endTime: Long
) : Serializable
