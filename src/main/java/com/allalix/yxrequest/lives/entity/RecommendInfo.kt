/*
 * Serializable data holder in which text fields are nullable, while the numbers and flags are
 * non-null Kotlin primitives.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

/**
 * strategyType is the only non-null string, and no parameter has a default, so every value must be
 * supplied.
 */
data class RecommendInfo(
    val actualProduct: String?,
    val product: String?,
    val recommendProduct: String?,
    val memberType: String?,
    val stage: String?,
    val degradeLevel: Int,
    val degradeType: Int,
    val giftDays: Int,
    val discount: Float,
    val memberEnd: String?,
    val daysRemaining: Int,
    val expiringDays: Int,
    val examCount: Int,
    val expiredHasExam: Boolean,
    val dynamicDiscount: Float,
    val isFirstLogin: Boolean,
    val loginCount: Int,
    val examViewCount: Int,
    val bottomText: String?,
    val strategyType: String

) : Serializable
