package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * How far one knowledge point of a lesson was mastered.
 */
data class KnowledgeProgressInfo(val knowledgeId: String = "", val name: String = "", val progress: Float = 0f) : Serializable
