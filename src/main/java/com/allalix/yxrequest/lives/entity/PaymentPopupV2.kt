/*
 * Serializable holder of NoPayOrder, Coupon and Renew values, where aid and cid default to null.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

data class PaymentPopupV2(
    val type: Int,
    val noPayOrder: NoPayOrder,
    val coupon: Coupon,
    val renew:Renew,
    val aid:String? = null,
    val cid:String? = null,
):Serializable
