/*
 * Describes a plan on offer: its identity, service type, discount, gift, validity window in
 * seconds, payment options and bundled packages. @Parcelize makes it Parcelable, and it is also
 * Serializable, so either form can carry it between screens.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PackagePlanContainer(val planId: String = "",
                                val name: String = "",
                                val type: String = "scp", //论服务 scp 论课程 cp
                                val fdStage: Int = 11,
                                val discountType: Int = 1, //0 分期 1 折扣 2 团报
                                val totalPrice: Int = 0,   //价格不要用

                                val discountId: String = "",
                                val discountMoney: Int = 0,
                                val gift: PackageGift = PackageGift(),
                                val effectiveFrom: Long = 0,//有效期开始时间 秒
                                val effectiveTo: Long = 0,//有效期结束时间 秒
                                val payments: List<CMBCPayment> = emptyList(),
                                val packages: List<PackagePlanInfo> = emptyList()) : Parcelable, Serializable {

    var serviceTime: Long = 0
}
