package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * A special page of a courseware ("theme", review summary, introduction...): its image and text.
 */
data class CoursewarePPTJson(
        val id: String = "",
        val name: String = "",
        val type: String = "",
        val image: String = "",
        val content: String = ""
) : Serializable
