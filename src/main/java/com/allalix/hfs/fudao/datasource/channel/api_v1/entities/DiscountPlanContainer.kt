/*
 * Serializable discount plan holding an id, a name, effective and expire times, and per-package
 * discounts.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument call gives empty strings, zero times, no
 * discounts and promotionPlan 1.
 */
data class DiscountPlanContainer(val id: String = "",
                                 val name: String = "",
                                 val effectiveTime: Long = 0L,
                                 val expireTime: Long = 0L,
                                 val discounts: List<DiscountPlanDetail> = listOf(),
                                 val promotionPlan: Int = 1) : Serializable {
    // Not part of equals/hashCode/copy; set separately after construction
    var serviceMills: Long = 0L
}
