/*
 * Carries one card's image string and name, both empty by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties.
 */
@Parcelize
data class PrepareAndReviewCard(
        val image: String = "",
        val name: String = ""
) : Parcelable, Serializable
