/*
 * Pairs history lesson items with a total count; both default to empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

data class HistoryLessonData(
    val lessons: List<HistoryLessonItem> = emptyList(),
    val total: Int = 0
)
