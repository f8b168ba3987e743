/*
 * Abstract lesson base: subclasses supply the id, name, status, teacher, times and report flag,
 * and the shared members turn these into display text and teacher availability checks.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.allalix.hfs.fudao.extensions.domain.toFormat
import java.util.Date

abstract class BaseLesson {

    /**
     * It is marked transient, so serializers that honour the JVM transient modifier skip this UI
     * flag.
     */
    @Transient
    var needShowReportFlag = false // 是否需要播放报告显现动画

    abstract val lessonId: String

    /**
     * 课程名称
     */
    abstract val name: String

    /**
     * 课程状态
     */
    abstract val status: String

    abstract val teacher: HfsTeacher

    /**
     * 课程开始时间
     */
    abstract val startTime: Long

    /**
     * 课程结束时间 (单位 毫秒)
     */
    abstract val endTime: Long

    /**
     * 报告信息
     */
    abstract val newReportFlag: String

    fun getDisplayDate(): String {
        val date = Date(startTime)
        // Date.month is zero-based, so January (0) prints as 1月.
        return "${date.month + 1}月${date.date}日"
    }


    fun getDisplayDuration(): String {
        // Only startTime is checked. A start of 0 or below shows the dash placeholder even when
        // endTime is set.
        return if (hasTime) {
            val startDate = Date(startTime)
            val endDate = Date(endTime)
            "${startDate.toFormat("HH:mm")}~${endDate.toFormat("HH:mm")}"
        } else {
            "– – : – –"
        }
    }

    val hasTime: Boolean
        get() = startTime > 0

    val hasTeacher: Boolean
        get() = teacher.username.isNotBlank()

    // online status 2: teacher is free
    val teacherIsAvailable: Boolean
        get() = hasTeacher && teacher.onlineStatus == 2

    // online status 3: tutoring, 0: offline
    fun getTeacherNotAvailableHint(): String = when (teacher.onlineStatus) {
        // Any status other than 3 and 0, including the free status 2, gets the no-teacher message.
        3 -> "${teacher.getDisplayName()}正在辅导中"
        0 -> "${teacher.getDisplayName()}不在线"
        else -> "此课程暂时没有安排老师"
    }
}
