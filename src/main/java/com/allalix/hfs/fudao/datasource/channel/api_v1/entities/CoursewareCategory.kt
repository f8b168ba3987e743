package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 课件分类
 */
data class CoursewareCategory(
        val id: String = "",
        val name: String = "",
        val pptJson: List<CoursewarePPTJson> = emptyList(),
        val questions: List<QuestionDetailV2> = emptyList()
) : Serializable
