package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The detail of a study plan: its mode, books with their knowledge-point tree, and the progress
 * of each point (snapshots).
 */
data class PlanDetail(
        val mode: String = "",
        val books: List<Book> = emptyList(),
        val pointSnapshots: List<PointSnapshot> = emptyList()
) : Serializable {
    /** The snapshots by id + level (set by StudyPlanRepository.getPlanDetails). */
    val pointMap: HashMap<String, PointSnapshot> = HashMap()
}
