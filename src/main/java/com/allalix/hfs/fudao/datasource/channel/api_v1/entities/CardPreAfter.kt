/*
 * Carries a card's name, content and image strings, all empty by default, and can be passed by
 * Parcel or Java serialization.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CardPreAfter(
        val name: String = "",
        val content: String = "",
        val image: String = ""
) : Parcelable, Serializable
