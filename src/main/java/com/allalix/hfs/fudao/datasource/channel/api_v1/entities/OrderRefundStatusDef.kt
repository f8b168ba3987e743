/*
 * Integer codes for OrderRefundRecord.status, where DOING (1) is the default value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class OrderRefundStatusDef {
    companion object {
        const val DOING = 1
        const val AGREE = 2
        const val REFUSE = 3
        const val SUCCESS = 4
    }
}
