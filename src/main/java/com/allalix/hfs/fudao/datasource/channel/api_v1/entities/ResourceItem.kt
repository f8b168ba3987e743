/*
 * Holds one resource entry; createTime is epoch milliseconds, as toOldBean passes it to Date.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ResourceItem(
    val id: String = "",
    val fileType: String = "",
    val type: Int? = null,
    val url: String = "",
    val title: String = "",
    val subject: Int = 0,
    val grade: Int? = null,
    val isFavorite: Boolean = false,
    val createTime: Long
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; it
     * starts empty.
     */
    var createTimeString = ""
}
