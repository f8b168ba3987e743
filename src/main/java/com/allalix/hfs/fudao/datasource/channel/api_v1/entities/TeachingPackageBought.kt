package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The teaching packages a student bought (for one subject).
 */
data class TeachingPackageBought(val list: List<TeachingPackageBoughtItem>? = null) : Serializable

/**
 * One bought package; the presenter tags it with its subject and its two-digit position ("01").
 */
data class TeachingPackageBoughtItem(
        val id: String = "",
        val name: String = "",
        var subject: Int = 0,
        var curPosition: String = ""
) : Serializable
