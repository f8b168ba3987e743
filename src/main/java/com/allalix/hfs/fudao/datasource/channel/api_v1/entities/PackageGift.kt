/*
 * Holds a gift's level code and period count, passable as Parcelable or Serializable.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PackageGift(
    // 1.普通课时数
    // 2.家长体验课
    // 3.学生体验课
    val level: Int = 1,
    val period: Int = 0
) : Parcelable, Serializable
