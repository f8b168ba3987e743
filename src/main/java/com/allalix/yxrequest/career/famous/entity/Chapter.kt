/*
 * Chapter data that a list adapter can show as an expandable row whose child type is Section.
 */
package com.allalix.yxrequest.career.famous.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class Chapter(
    val section_num: Int = 0,
    val chapter_id: Int = 0,
    val chapter_name: String = "",
    val sort: Int = 0,
    val status: Int = 0,
    var sections: List<Section> = emptyList()
) : AbstractExpandableItem<Section>(), Serializable, MultiItemEntity {
    /**
     * Every chapter reports item type 0, so a multi-type adapter uses one layout for all chapters.
     */
    override fun getItemType(): Int = 0

    /**
     * Level 0 marks chapters as the outermost expandable level.
     */
    override fun getLevel(): Int = 0
}
