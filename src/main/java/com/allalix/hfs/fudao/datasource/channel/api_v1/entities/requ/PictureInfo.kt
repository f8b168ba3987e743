/*
 * Bundles a picture's metadata with optional question, paper, exam, category, target and summary
 * details into one Serializable value. Every field has a default, so callers set only what they
 * know.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class PictureInfo(
        val pictureFrom: Int = 4,
        val sendTime: Long = System.currentTimeMillis(),
        val categoryId: String? = null,
        val questionId: String = "",
        val url: String = "",
        val id: String = "",
        val type: Int = 1,
        val key: String = "",
        val paperId: String = "",
        val examId: String = "",
        val categoryName: String = "",
        val categoryKnowledgeName: String = "",
        val targetId: String = "",
        val targetName: String = "",
        val targetContent: String = "",
        val targetImage: String = "",
        val summaryId: String = "",
        val summaryName : String = "",
        val summaryContent : String = "",
        val summaryImage : String = ""
) : Serializable
