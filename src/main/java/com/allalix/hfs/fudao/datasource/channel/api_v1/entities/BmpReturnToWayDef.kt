/*
 * Source-retained annotation whose companion holds integer payment-method codes, with helpers that
 * normalise a raw code and map it to a display label.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class BmpReturnToWayDef{
    companion object {
        const val FEE = 1
        const val ALI_PAY = 2
        const val WECHAT_PAY = 3
        const val YIN_LIAN = 4

        /**
         * Unknown codes fall back to FEE, so 0 and 5 both return 1.
         */
        fun parse2BmpReturnToWayDef(bmpReturnToWay: Int) = when (bmpReturnToWay) {
            ALI_PAY -> ALI_PAY
            WECHAT_PAY -> WECHAT_PAY
            YIN_LIAN -> YIN_LIAN
            else -> FEE
        }

        fun toPayString(pay: Int) = when (pay) {
            FEE -> "学费余额"
            ALI_PAY -> "支付宝"
            WECHAT_PAY -> "微信"
            YIN_LIAN -> "银行卡"
            else -> "未知"
        }
    }
}
