/*
 * A parcelable, serializable id and name pair for a video, both defaulting to empty strings.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoInfo(val id: String = "",
                     val name: String = "") :Parcelable,Serializable
