package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

//课程资料配置
data class LessonResourceConfig (
    val primarySchool: List<LessonResourceInfo> = emptyList(),
    val middleSchool: List<LessonResourceInfo> = emptyList(),
    val highSchool: List<LessonResourceInfo> = emptyList()
):Serializable
