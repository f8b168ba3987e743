/*
 * Annotation whose companion holds pending-order status codes: 1 awaiting payment, 2 paid.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * SOURCE retention: the compiler discards this annotation.
 */
@Retention(SOURCE)
annotation class PendingOrderStatusDef {
    companion object {
        //待支付
        const val PENDING = 1
        //支付成功
        const val SUCCESS = 2
    }
}
