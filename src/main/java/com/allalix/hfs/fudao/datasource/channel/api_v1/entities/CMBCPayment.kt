/*
 * Payment option that is both Parcelable and Serializable, carrying term, money amounts, gift,
 * price and period.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CMBCPayment(
    val method: String = "",
    val term: Int = 0,
    val discountMoney: Int = 0,
    val finalMoney: Int = 0,
    val gift: PackageGift = PackageGift(),
    val price: Int = 0,
    val period: Int = 0
) : Parcelable,Serializable{
    /**
     * These three mutable fields sit in the body, so Parcelize and data-class equality and copy
     * leave them out.
     */
    var isPriceConfig: Boolean = false
    var paymentCount = 0
    var packageLevel: Int = 1
}
