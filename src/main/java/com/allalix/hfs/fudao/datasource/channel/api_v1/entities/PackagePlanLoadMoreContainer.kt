/*
 * Bundles a mode with its books and string-keyed point snapshots, passed through Java
 * serialization.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PackagePlanLoadMoreContainer(
    val mode: String = "",
    val books: List<Book> = emptyList(),
    val pointMap: HashMap<String, PointSnapshot> = HashMap()
): Serializable
