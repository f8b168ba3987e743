package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 课准备页老师信息
 */
data class LessonTeacherInfo(
    val infoId: String = "",
    val name: String = "",
    val familyName: String = "",
    val avatar: String = ""
) : Serializable
