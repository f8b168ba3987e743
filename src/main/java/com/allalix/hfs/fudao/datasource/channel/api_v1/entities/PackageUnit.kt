/*
 * Models a unit of lessons with its class count, intro, id, name and projects as a top-level
 * expandable list item whose children are Project entries, and it can be parcelled or serialized.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class PackageUnit(
        val classCount: Int = 0,
        val intro: String = "",
        val id: String = "",
        val projects: List<Project> = listOf(),
        val unitName: String = "") : AbstractExpandableItem<Project>(), Parcelable, MultiItemEntity, Serializable {


    /**
     * Returns the constant 0, so every unit has the same item type.
     */
    override fun getItemType(): Int = 0

    /**
     * Returns the constant 0 as the nesting level for every unit.
     */
    override fun getLevel(): Int = 0

    /**
     * Because index is declared in the body, it is left out of equals, hashCode, toString, copy
     * and the parcelled data.
     */
    var index: String = ""
}
