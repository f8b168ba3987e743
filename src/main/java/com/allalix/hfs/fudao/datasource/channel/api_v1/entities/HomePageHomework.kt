/*
 * Holds an isNew flag and a list of homework items, defaulting to false and empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

data class HomePageHomework(
        val isNew: Boolean = false,
        val list: List<HomePageHomeworkItem> = emptyList()
)
