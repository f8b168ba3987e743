package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

/**
 * description  : 课程信息
 */
data class SoftwareCheckTimeTableLesson(
    val id: String = "",
    val lessonId: String = "",
    val studentId: String = "",
    val staffId: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0,
    val studentName: String = "",
    val studentAvatar: String = "",
    val lessonName: String = "",
    val isAttendClass: Boolean = false
) : Serializable
