/*
 * Holds one recommended membership option as an immutable value, where the text fields may be null
 * but the numeric and flag fields always carry a value.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

/**
 * As a data class, equality, hashCode and copy cover all twenty-one properties, and Serializable
 * lets instances pass through Java object serialization.
 */
data class RecommendMembership(
        val name: String?,
        val quantity: Int,
        val cost: Float,
        val original: Float,
        val no: String?,
        val promotion_text: String?,
        val dayPrice: String?,
        val date: String?,
        val quantity_: Int,
        val till: String?,
        val serviceTo: String?,
        val iapCost: Float,
        val promotion_top: String?,
        val discount: Float,
        val cardType: String?,
        val kao: String?,
        val minus: Float,
        val isRecommended: Boolean,
        val recommendReason : String?,
        val degradeLevel: Int,
        val degradeType: Int
) : Serializable
