/*
 * Serializable data holder describing a lecture teacher and their course count.
 */
package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

data class LectureTeacherEntity(
    val teacherName: String,
    val avatar: String,
    val label: String,
    val courseCount: Long,
    val description: String
) : Serializable
