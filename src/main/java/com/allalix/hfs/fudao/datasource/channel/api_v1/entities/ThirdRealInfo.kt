/*
 * Serializable item record with name, id, url, icon, image and content strings, a Long knowledge
 * id, a Float duration and a scene list.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor for this
 * class.
 */
data class ThirdRealInfo(
        val name: String = "",
        val id: String = "",
        val url: String = "",
        val knowledgeId: Long = 0,
        val duration: Float = 0f,
        val icon: String = "",
        val scenes: List<String> = listOf(),
        val content: String = "",
        val image: String = ""
) : Serializable
