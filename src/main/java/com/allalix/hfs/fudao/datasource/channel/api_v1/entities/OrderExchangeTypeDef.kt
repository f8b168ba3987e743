/*
 * Defines the string codes for exchange types and maps each code to a Chinese display label
 * through parseMsg; the source-only StringDef lets lint limit annotated strings to these three
 * codes.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef(OrderExchangeTypeDef.UPGRADE,
        OrderExchangeTypeDef.DOWNGRADE,
        OrderExchangeTypeDef.CHANGE)
@Retention(AnnotationRetention.SOURCE) annotation class OrderExchangeTypeDef {
    companion object {
        const val UPGRADE = "upgrade"
        const val DOWNGRADE = "downgrade"
        const val CHANGE = "change"
        // Display label for an exchange type; empty for unknown types
        fun parseMsg(t:String): String{
            // Matching is exact and case-sensitive, so "Upgrade" or " upgrade" falls through to
            // the else branch.
            return when (t) {
                UPGRADE -> "升级"
                DOWNGRADE -> "降级"
                CHANGE -> "置换"
                else -> ""
            }
        }
    }
}
