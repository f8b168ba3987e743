package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

// 一个老师相关的信息
data class PrepareCourseTeacherInfo(
        val subjectPrefix: String = "",//科目前缀 如物理、数学、化学
        val teacherFamilyName: String = "",//老师的姓
        val lessonType: Int = 2, //课程类型
        val startTime: Long = 0, //开始时间
        val endTime: Long = 0  //结束时间
) : Serializable
