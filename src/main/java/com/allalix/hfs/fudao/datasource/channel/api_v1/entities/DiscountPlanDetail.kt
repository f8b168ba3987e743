/*
 * Serializable discount entry for one package count, with level discounts and a suggested subject
 * count and study frequency.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class DiscountPlanDetail(val packageCount: Int = 0,
                              val levelDiscounts: List<LevelDiscount> = listOf(),
                              val suggestSubjectCount: Int = 0,
                              val suggestStudyFrequency: Int = 0) : Serializable
