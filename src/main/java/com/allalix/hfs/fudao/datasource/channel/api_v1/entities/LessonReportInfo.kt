package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

//课程报告基本信息
data class LessonReportInfo (
    val name: String,
    val subject: Int = 1,
    val teacherFamilyName: String,
    val lessonOrder: Int = 0,
    val attendDate: Long = 0,
    val questionCount: Int = 0,
    val teacherPraiseCount: Int = 0,
    val studentRewardCount: Int = 0
):Serializable
