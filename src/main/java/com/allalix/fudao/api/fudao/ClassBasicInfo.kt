/*
 * Serializable lesson descriptor passed to the classroom entry methods; only lessonKey has no
 * default.
 */
package com.allalix.fudao.api.fudao

import java.io.Serializable

data class ClassBasicInfo(
        val studentId: String = "",
        val teacherId: String = "",
        val startTime: Long = 0L,
        val endTime: Long = 0L,
        val lessonType: Int = 2,
        val lessonKey: String
) : Serializable {
    /**
     * Properties declared in the body are left out of the data class's equals, hashCode, copy and
     * toString.
     */
    var subject: Int = 2
    var lessonName = "课程"
    var teacherFamilyName = "老师"
    var courseware: String? = null
    var lessonToken: String = ""
    var timetableId: String = ""
}
