/*
 * Holds a paper's metadata, including its name, grade, subject, region, type, year range and view
 * count, as a serializable record with empty defaults.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Only index is mutable, and its -1 default sets it apart from real values, yet it still counts in
 * equals and hashCode.
 */
data class PaperInfo(
        val id: String = "",
        val ctime: String = "",
        val grade: String="",
        val name: String = "",
        val period: String = "",
        val subject: String = "",
        val province: String = "",
        val city: String = "",
        val type: String = "",
        val view_times: Int = 0,
        val from_year: String = "",
        val to_year: String = "",
        val from: String = "",
        val year: String = "",
        var index: Int = -1
):Serializable
