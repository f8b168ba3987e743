package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 新版课件视图信息的响应数据
 */
data class CoursewareInfoV2(
        val id: String = "",
        val name: String = "",
        val categories: List<CoursewareCategory> = emptyList(),
        val pptJson: List<CoursewarePPTJson> = emptyList()
) : Serializable
