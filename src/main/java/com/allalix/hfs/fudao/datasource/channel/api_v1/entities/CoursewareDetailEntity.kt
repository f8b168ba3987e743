package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class CoursewareDetailEntity(
        val id: String = "",
        val name: String = "",
        val content: String = "",
        val images: MutableList<String> = ArrayList(),
        val questionDetail: QuestionDetailV2? = null
) : Serializable {
    var index = 0

    // With several images the stored composite picture is used; otherwise it comes from images directly
    var compositePic: String = ""
        get() = when (images.size) {
            // With zero or one image, a value set here is still stored in the field but never
            // returned.
            0 -> ""
            1 -> images[0]
            else -> field
        }
}
