package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Studentitem 学生项
 *
 * @property id String
 * @property username String
 * @property name String
 * @property avatar String
 * @property needPostLessonReport Boolean？上课之后是否需要提交课程报告,默认为否
 * @constructor
 */
data class StudentItem(
        val id: String = "",
        val username: String = "",
        val name: String = "",
        val avatar: String = "",
        val needPostLessonReport: Boolean =false
):Serializable
