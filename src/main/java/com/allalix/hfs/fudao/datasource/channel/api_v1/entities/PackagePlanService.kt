/*
 * Carries a package plan service's id, name and intro, each defaulting to empty, and can be
 * parcelled or serialized.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class PackagePlanService(
        val id: String = "",
        val name: String = "",
        val intro: String = ""
) : Parcelable, Serializable
