package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.v4.util.ArrayMap
import java.io.Serializable

/**
 * Every field defaults to empty, so a no-argument instance is valid.
 */
data class PackagePlanLoadMoreContainer(
    val mode: String = "",
    val books: List<Book> = emptyList(),
    val pointMap: ArrayMap<String, PointSnapshot> = ArrayMap()
): Serializable
