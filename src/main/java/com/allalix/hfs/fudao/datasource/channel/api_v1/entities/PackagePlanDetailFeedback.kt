package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * A student's feedback on a lesson plan: who (the name is shown masked), how long they studied,
 * why they recommend it, and screenshots.
 */
@Parcelize
data class PackagePlanDetailFeedback(
        val studentName: String = "",
        val studyDays: Int = 0,
        val studyPeriods: Int = 0,
        val reason: String = "",
        val screenshots: ArrayList<String> = ArrayList()
) : Parcelable, Serializable
