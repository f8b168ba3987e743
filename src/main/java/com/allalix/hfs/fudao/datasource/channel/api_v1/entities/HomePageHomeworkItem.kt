/*
 * Describes one homework entry; subject has no default, so every instance must be given it, while
 * type may be null.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

data class HomePageHomeworkItem(
        val type: Int? = null,
        val id: String = "",
        val name: String = "",
        val questionCount: Int = 0,
        val deadlineTime: Long = 0L,
        val subject: Int
)
