/*
 * Describes a project with its lessons, videos and progress as a list item that can be written to
 * a Parcel or serialized.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class Project(
    val classCount: Int = 0,
    val lessons: List<String> = listOf(),
    val name: String = "",
    val progress: Int? = null,
    val type: Int? = null,
    val period: Int = 0,
    val videoInfo: List<VideoInfo> = listOf()
) : Parcelable, MultiItemEntity, Serializable {

    /**
     * These flags sit outside the constructor, so the generated Parcel code and data-class
     * equality skip them. A copy read back from a Parcel resets them to their defaults.
     */
    @IgnoredOnParcel
    var subject: Int = 1

    @IgnoredOnParcel
    var isTop: Boolean = false

    @IgnoredOnParcel
    var isBottom: Boolean = false

    /**
     * Every Project reports item type 1.
     */
    override fun getItemType(): Int = 1
}
