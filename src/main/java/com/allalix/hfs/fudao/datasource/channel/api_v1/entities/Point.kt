/*
 * Serializable tree node for a study point, where child nests further points; the mutable counters
 * and text fields are set after construction.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class Point(
        val id: Long = 0,
        val name: String = "",
        val isReview: Boolean = false,
        val level: String = "",
        val period: Int = 0,
        val child: List<Point> = emptyList()) : Serializable {

    var totalPeriod: Int = 0

    /**
     * 已完成多少节
     */
    var totalCompletePeriod: Int = 0

    var progress: String = ""

    var examComment: String = ""
}
