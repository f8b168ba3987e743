/*
 * Pairs a period number with a level; period defaults to 0, level to 1.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
public data class PackagePlanPeriods constructor(
        val period: Int = 0,
        val level: Int = 1,
    ) : Parcelable, Serializable
