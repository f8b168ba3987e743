/*
 * Holds one past lesson's teacher, student, session, homework and score data as an immutable
 * serializable value, plus two mutable fields kept out of serialization.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable
import kotlin.jvm.Transient

data class StudentHistoryLessonNew(
        val teacherInfo: LessonTeacherInfo = LessonTeacherInfo(),
        val studentInfo: LessonStudentInfo = LessonStudentInfo(),
        val lessonType: Int = 2,  //2表示重点精讲
        val subject: Int = 1,
        val lessonId: String = "",
        val startTime: Long = 0L,
        val endTime: Long = 0L,
        val sessionsInfo: List<LessonSessionsInfo> = listOf(),
        val homework: LessonHomework = LessonHomework(),
        val accuracy: Double = 0.toDouble(),      //正确率
        val countOfTeaching: Int = 0,
        val countOfTeacherPraise: Int = 0,
        val isPlaybackReady: Boolean = false,
        val isFdReportReady: Boolean = false,
        val name: String = "",
        val order: Int = 1
) : Serializable {
    /**
     * Body properties are left out of equals, hashCode, copy and Java serialization; after
     * deserialization state reads 0, not 1, because field initializers do not run.
     */
    @Transient
    var state: Int = 1  //0未开始，1已结束，2进行中

    @Transient
    var currentProgress: Int = 0  //下载进度
}
