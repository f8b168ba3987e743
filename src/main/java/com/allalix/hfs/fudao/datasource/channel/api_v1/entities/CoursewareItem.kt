/*
 * Serializable courseware entry tied to a student; studyPhase alone is nullable, and every other
 * field defaults to empty or zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class CoursewareItem(
        val id: String = "",
        val studentId: String = "",
        val studentUsername: String = "",
        val name: String = "",
        val subject: Int = 0,
        val time: Long = 0,
        val studyPhase: Int? = null,
        val subjectText: String = "",
        val gradeText: String = ""
) : Serializable
