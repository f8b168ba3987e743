/*
 * Holds one recorded video's id, link, name, knowledge id, duration and icon, passable between
 * Android components as a Parcelable or Java-serialized object.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * The parcel code is generated from the constructor properties, so a field must be declared there
 * to be carried in a Parcel.
 */
@Parcelize
data class RecordVideo(val id: String = "",
                       val url: String = "",
                       val name: String = "",
                       val knowledgeId: Long = 0,
                       val duration: Long = 0,
                       val icon: String = "") : Parcelable, Serializable
