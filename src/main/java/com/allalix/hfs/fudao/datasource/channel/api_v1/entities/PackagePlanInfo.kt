/*
 * Describes one package plan with its settings, services, periods, price and selection flag; every
 * field has a default, so a no-argument instance can be built.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates Parcel code for every constructor property, including the mutable prices and
 * isCheck.
 */
@Parcelize
public data class PackagePlanInfo constructor(
        val id: String = "",
        val name: String = "",
        val isCustom: Boolean = false,//是否是自定义方案
        val grade: String = "", //年级
        val subject: String = "",
        val mode: String = "",
        val teachingMaterial: String = "",   //教版信息
        val semester: String = "",   //学期信息
        val frequency: Int = 0,
        val duration: Int = 0,
        val services: List<PackagePlanService> = listOf(),
        val periods: List<PackagePlanPeriods> = listOf(),
        var prices: Int = 0,
        var isCheck: Boolean = true,

    ) : Parcelable, Serializable
