/*
 * Defines the allowed discount type strings, which OrderDetailDiscount uses for its default type;
 * with SOURCE retention, the StringDef lets lint check annotated values but does not exist at
 * runtime.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef(OrderDiscountTypeDef.REWARD_FOR_GIFT,
        OrderDiscountTypeDef.TOTAL_DISCOUNT
        )
@Retention(AnnotationRetention.SOURCE) annotation class OrderDiscountTypeDef {
    companion object {
        const val REWARD_FOR_GIFT = "reward_for_gift"
        const val TOTAL_DISCOUNT = "total_discount"
    }
}
