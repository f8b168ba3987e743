/*
 * Defines the integer exchange status codes 1, 2 and 3 as an IntDef; with SOURCE retention, the
 * annotation only serves lint checks and is absent at runtime.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(OrderExchangeStatusDef.TODO,
        OrderExchangeStatusDef.SUCCESS,
        OrderExchangeStatusDef.INVALID)
@Retention(AnnotationRetention.SOURCE) annotation class OrderExchangeStatusDef {
    companion object {
        const val TODO                  = 1
        const val SUCCESS               = 2
        const val INVALID               = 3
    }
}
