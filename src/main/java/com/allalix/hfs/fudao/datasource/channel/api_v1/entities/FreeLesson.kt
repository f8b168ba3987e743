/*
 * Serializable lesson value that fills BaseLesson's overridden properties with defaults, so any
 * field may be omitted when it is built.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class FreeLesson(
        val subject: Int = 1,
        override val teacher: HfsTeacher = HfsTeacher(),
        override val lessonId: String = "",
        override val status: String = "1",
        override val name: String = "",
        override val startTime: Long = 0L,
        override val endTime: Long = 0L,
        override val newReportFlag: String = ""
) : BaseLesson(), Serializable {
    fun getType() = 20
    
    /**
     * A blank or whitespace-only name falls back to the teacher's display name plus a fixed
     * suffix.
     */
    fun getDisplayName() = if (name.isNotBlank()) name else {
        "${teacher.getDisplayName()}试听课程"
    }
}
