package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The lesson videos of the asked mini classes: the classes and how many there are in all.
 */
data class MiniClass(
        val classInfo: List<ClassInfo> = emptyList(),
        val total: Int = 0
) : Serializable
