/*
 * Serializable discount entry of an order; every field has a default, so a no-argument instance
 * has type REWARD_FOR_GIFT and level 1.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OrderDetailDiscount(val type: String = OrderDiscountTypeDef.REWARD_FOR_GIFT,
                               val name: String = "",
                               val amount: Int = 0,
                               val level: Int = 1,
                               val period: Int = 0): Serializable
