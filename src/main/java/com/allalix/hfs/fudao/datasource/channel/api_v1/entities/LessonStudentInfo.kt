package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 课准备页学生信息
 */
data class LessonStudentInfo(
    val infoId: String = "",
    val name: String = ""
) : Serializable
