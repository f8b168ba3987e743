/*
 * Describes one video by id, name, url, icon and a Long duration, each defaulted so an empty
 * instance needs no arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoPreAfter(
        val id: String = "",
        val name: String = "",
        val url: String = "",
        val duration: Long = 0,
        val icon: String = ""
) : Parcelable, Serializable
