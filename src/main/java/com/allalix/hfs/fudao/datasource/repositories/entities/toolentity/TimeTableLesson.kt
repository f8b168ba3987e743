/*
 * Holds one timetable lesson pairing a student and a teacher, with their names, avatars and a
 * start and end time.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

/**
 * All properties have defaults, so it can be built with no arguments; only the two times and
 * lessonType can change afterward.
 */
data class TimeTableLesson(
    val id: String = "",
    val lessonId: String = "",
    val studentId: String = "",
    val teacherId: String = "",
    var startTime: Long = 0,
    var endTime: Long = 0,
    val studentName: String = "",
    val teacherName: String = "",
    val lessonName: String = "",
    var lessonType: Int? = null,
    val isObserve: Boolean = false,
    val teacherAvatar: String = "",
    val studentAvatar: String = "",
    val teacherFamilyName: String = ""
) : Serializable
