package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

// 复习视频需要的字段
@Parcelize
data class PrepareAndReviewVideo(
        val cover: String = "",
        val duration: Float = 0F,
        val url: String = "",
        val name: String = ""
) :Parcelable, Serializable
