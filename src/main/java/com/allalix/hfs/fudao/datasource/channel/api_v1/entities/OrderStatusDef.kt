/*
 * Integer status codes, plus a function that maps a code to its display label.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class OrderStatusDef {
    companion object {
        const val SUCCESS = 1 // 交易成功
        const val REFUND = 2 // 退款中
        const val CHANGE = 3
        const val DONE = 4  // 交易关闭

        /**
         * REFUND and CHANGE share one label; DONE and any other code, such as 0, get 交易关闭.
         */
        fun statusToString(status: Int): String =
                when (status) {
                    OrderStatusDef.SUCCESS -> "交易成功"
                    OrderStatusDef.REFUND, OrderStatusDef.CHANGE -> "售后中"
                    else -> "交易关闭"
                }
    }
}
