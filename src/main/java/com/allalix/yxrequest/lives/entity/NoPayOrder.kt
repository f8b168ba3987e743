/*
 * Immutable order record with no behavior beyond data-class equality, copying and toString;
 * Serializable lets it pass whole through Java serialization.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

/**
 * Every field is a required val with no default.
 */
data class NoPayOrder(
    val amount: Double,
    val cancelTimeLimit: Long,
    val couponDeduce: Int,
    val good: Int,
    val goodName: String,
    val goodNo: String,
    val id: String,
    val payThrough: Int,
    val quantity: Int,
    val status: Int,
    val studyCoinDeduce: Int,
    val time: Long,
    val timeout: Long,
    val remainSec: Long
) : Serializable
