/*
 * Describes one lesson, adding a period count and practice and playback flags to the BaseLesson
 * fields, and derives display strings from status and start time. Status "2" switches the label to
 * actual hours and forces canDoPractice to true.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.allalix.hfs.fudao.extensions.domain.toFormat
import java.io.Serializable
import java.util.Date

data class CourseLesson(
        /**
         * 课时数
         */
        val period: Int = 0,
        override val teacher: HfsTeacher = HfsTeacher(),
        override val lessonId: String = "",
        override val status: String = "1",
        override val name: String = "",
        override val startTime: Long = 0,
        override val endTime: Long = 0,
        override val newReportFlag: String = "",
        /**
         * 课前练习是否已答
         */
        val isPrePracticesAnswered: Boolean = false,
        /**
         * 课后练习是否已答
         */
        val isPostPracticesAnswered: Boolean = false,
        /**
         * 是否已有回放
         */
        val isPlaybackReady: Boolean = false

) : BaseLesson(), Serializable {

    // 是否可以做练习
    @Transient
    var canDoPractice: Boolean = false
        get() = if (status == "2") true else field

    /**
     * Period 3 gives 实际3课时 when status is "2" and 计划3课时 for any other status, such as the default
     * "1".
     */
    val displayLessonTimes: String
        get() = if (status == "2") "实际$period" + "课时" else "计划$period" + "课时"


    val displayTimeAndLessonTime: String
        get() {
            // The inherited hasTime decides whether the start day, formatted yyyy-MM-dd and
            // followed by two spaces, comes before the period count.
            return if (hasTime) {
                "${Date(startTime).toFormat("yyyy-MM-dd")}  " + period + "课时"
            } else {
                "$period" + "课时"
            }

        }
}
