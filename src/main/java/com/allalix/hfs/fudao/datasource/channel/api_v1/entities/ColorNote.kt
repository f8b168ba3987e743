/*
 * Carries an id, url and name, all empty by default, and can be written to Android parcels or Java
 * serialization streams.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ColorNote(val id: String = "",
                     val url: String = "",
                     val name: String = ""
):Parcelable, Serializable
