/*
 * Serializable question record with option and answer lists; every field has a default, so it can
 * be built with no arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class CustomQuestion(
        val id: String = "",
        val url: String = "",
        val analysis: String = "",
        val options: List<String> = emptyList(),
        val answers: List<String> = emptyList(),
        val difficulty: Int = 0,
        val style: Int = 3,
        val relatedKnowledgePoints: List<RelatedKnowledgePoint> = emptyList()
) : Serializable
