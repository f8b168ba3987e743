/*
 * Serializable lesson record in which every field except teacherInfo has a default, so teacherInfo
 * must always be passed when constructing it.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class DownloadingPlaybackInfo(
    val name: String = "",
    val lessonType: Int = 2, // 课程类型
    val subject: Int = 1, // 科目
    val lessonId: String = "",
    val startTime: Long = 0L,
    val teacherInfo: LessonTeacherInfo,
    val order: Int = 0 // 顺序
) : Serializable
