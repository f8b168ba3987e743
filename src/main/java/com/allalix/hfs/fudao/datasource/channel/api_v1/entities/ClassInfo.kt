package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 课程包对应的课程信息
 */
data class ClassInfo(
    val name: String = "",
    val duration: Long = 0,
    val url: String = ""
) : Serializable
