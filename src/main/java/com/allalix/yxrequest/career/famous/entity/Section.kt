package com.allalix.yxrequest.career.famous.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 课程包中的一个课节。isFirst / isLast / canPlay / showTryTag are set on the client after
 * loading; first and last are the same flags under their short names.
 */
data class Section(
    val section_id: String = "",
    val section_name: String = "",
    val duration: Int = 0,
    val sort: Int = 0,
    var isFirst: Boolean = false,
    var isLast: Boolean = false,
    var canPlay: Boolean = false,
    var showTryTag: Boolean = false
) : Serializable, MultiItemEntity {

    var first: Boolean
        @JvmName("readFirst")
        get() = isFirst
        @JvmName("markFirst")
        set(value) {
            isFirst = value
        }

    var last: Boolean
        @JvmName("readLast")
        get() = isLast
        @JvmName("markLast")
        set(value) {
            isLast = value
        }

    /**
     * Item type 1 selects the section row layout, under the chapter rows of type 0.
     */
    override fun getItemType(): Int = 1
}
