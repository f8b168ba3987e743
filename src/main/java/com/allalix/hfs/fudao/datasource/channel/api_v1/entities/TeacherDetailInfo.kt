package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * A teacher's detail page: the teacher and the introduction.
 */
data class TeacherDetailInfo(
        val teacherInfo: TeacherInfo = TeacherInfo(),
        val introduction: String = "",
        val teachingFeatures: List<String> = emptyList()
) : Serializable
