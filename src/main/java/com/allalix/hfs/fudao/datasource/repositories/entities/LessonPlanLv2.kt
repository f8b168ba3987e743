/*
 * Holds one lesson plan entry under a parent title: before and after videos and cards, recorded
 * videos, colour notes, a try-look flag and a tag, shown as item type 2 in a multi-item list.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CardPreAfter
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ColorNote
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.RecordVideo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoPreAfter
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class LessonPlanLv2(
    val parentTitle: String,
    val viewPres: ArrayList<VideoPreAfter>,
    val viewAfters: ArrayList<VideoPreAfter>,
    val cardPres: ArrayList<CardPreAfter>,
    val cardAfters: ArrayList<CardPreAfter>,
    val recordVideos: ArrayList<RecordVideo>,
    val colorNotes: ArrayList<ColorNote>, val tryLook: Boolean,
    val tag: String
): Parcelable, MultiItemEntity, Serializable {


    /**
     * The multi-item adapter picks this row's layout by this number.
     */
    override fun getItemType(): Int {
        return 2
    }

}
