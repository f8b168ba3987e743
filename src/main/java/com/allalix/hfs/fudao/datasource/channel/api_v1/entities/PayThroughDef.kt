/*
 * Holds integer payment-channel codes in the companion of a source-only annotation, plus three
 * functions that map those codes. toPayString turns a code into a Chinese label for display and
 * returns "未知" for anything it does not list. asReturnWay labels a smaller set of codes and falls
 * back to the tuition-balance label instead. parse2PayThroughDef keeps each listed code and turns
 * every other value into FEE. The annotation is kept only in source, so marking an Int with it
 * adds no check at run time.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(value = AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE)
annotation class PayThroughDef {

    companion object {
        const val FEE = 1
        /**
         * toPayString shows this code as "未知" through its else branch, while parse2PayThroughDef
         * returns it unchanged instead of turning it into FEE.
         */
        const val NOT_KNOWN = 99
        const val OLD_PLATFORM = 98
        const val YIN_LIAN_WEB = 95
        const val YIN_LIAN_APP = 96
        //实际网页支付和二维码一样
        const val ALI_PAY_QR_OR_WEB = 97
        const val TEN_PAY_WEB = 31
        const val ALI_PAY_WEB = 13
        const val ALI_PAY_QR = 12
        const val ALI_PAY_APP = 11
        const val HUA_BEI_APP = 14
        /**
         * 微信公众号支付

         */
        const val WECHAT_PAY_OFFICIAL_ACCOUNTS = 25
        /**
         * 微信在微信sdk唤起的小程序上支付，再回到微信sdk

         */
        const val WECHAT_PAY_MINI_PROGRAM = 24
        const val WECHAT_PAY_QR = 22
        const val WECHAT_PAY_APP = 21
        const val HFS_WECHAT_PAY_APP = 23
        const val HFS_PARENT_WECHAT_PAY_APP = 26
        /**
         * This is an Int code and is separate from PayMethodDef.CMBC, which is a String.
         */
        const val CMBC = 61

        /**
         * 交换
         */
        const val EXCHANGE = 51

        /**
         * 课时变更
         */
        const val UPGRADE6040 = 52

        const val HXKJ = 41

        /**
         * 转化成用于显示的支付方式

         * @param payMethod 支付方式
         * *
         * @return 用户可见的支付方式文本
         */
        fun toPayString(payMethod: Int): String {
            // Each code appears in exactly one branch, so the order of branches does not matter.
            // For example, 24 gives "微信" and 0 gives "未知".
            return when (payMethod) {
                PayThroughDef.ALI_PAY_WEB, PayThroughDef.ALI_PAY_APP, PayThroughDef.ALI_PAY_QR, PayThroughDef.ALI_PAY_QR_OR_WEB -> "支付宝"
                PayThroughDef.WECHAT_PAY_OFFICIAL_ACCOUNTS, PayThroughDef.WECHAT_PAY_QR, PayThroughDef.WECHAT_PAY_APP, PayThroughDef.HFS_WECHAT_PAY_APP, PayThroughDef.WECHAT_PAY_MINI_PROGRAM, PayThroughDef.HFS_PARENT_WECHAT_PAY_APP -> "微信"
                PayThroughDef.TEN_PAY_WEB -> "财付通"
                PayThroughDef.YIN_LIAN_APP, PayThroughDef.YIN_LIAN_WEB -> "银联"
                PayThroughDef.FEE -> "学费余额"
                PayThroughDef.CMBC -> "民生分期"
                PayThroughDef.HUA_BEI_APP -> "花呗分期"
                PayThroughDef.EXCHANGE -> "课时置换"
                PayThroughDef.UPGRADE6040 -> "课时变更"
                PayThroughDef.HXKJ -> "慧学空间"
                PayThroughDef.OLD_PLATFORM -> "旧平台"
                else -> "未知"
            }
        }

        /**
         * YIN_LIAN_APP/WEB, EXCHANGE, UPGRADE6040, HXKJ, OLD_PLATFORM, NOT_KNOWN and unlisted
         * values all reach the else branch and read as tuition balance. For example, 96 gives
         * "学费余额" here, while toPayString(96) gives "银联".
         */
        fun asReturnWay(payThrough: Int): String =
                when (payThrough) {
                    PayThroughDef.ALI_PAY_WEB, PayThroughDef.ALI_PAY_APP, PayThroughDef.ALI_PAY_QR, PayThroughDef.ALI_PAY_QR_OR_WEB -> "支付宝"
                    PayThroughDef.FEE -> "学费余额"
                    PayThroughDef.HUA_BEI_APP -> "花呗分期"
                    PayThroughDef.CMBC -> "民生分期"
                    PayThroughDef.TEN_PAY_WEB -> "财付通"
                    PayThroughDef.WECHAT_PAY_OFFICIAL_ACCOUNTS, PayThroughDef.WECHAT_PAY_QR, PayThroughDef.WECHAT_PAY_APP, PayThroughDef.HFS_WECHAT_PAY_APP, PayThroughDef.WECHAT_PAY_MINI_PROGRAM, PayThroughDef.HFS_PARENT_WECHAT_PAY_APP -> "微信"
                    else -> "学费余额"
                }


        /**
         * 将传入的支付方式转化成我们规定的支付方式，未知的按学费余额处理

         * @param payThrough 客户端传过来的支付方式
         * *
         * @return 我们规定的支付方式
         */
        fun parse2PayThroughDef(payThrough: Int): Int {
            // Every listed code comes back unchanged, either as payThrough or as the same
            // constant. Only values outside the list change: for example, 0 or 15 becomes FEE (1).
            when (payThrough) {
                PayThroughDef.EXCHANGE, PayThroughDef.UPGRADE6040, PayThroughDef.ALI_PAY_QR, PayThroughDef.ALI_PAY_QR_OR_WEB, PayThroughDef.OLD_PLATFORM, PayThroughDef.NOT_KNOWN -> return payThrough
                PayThroughDef.ALI_PAY_APP, PayThroughDef.ALI_PAY_WEB -> return payThrough
                PayThroughDef.HUA_BEI_APP -> return PayThroughDef.HUA_BEI_APP
                PayThroughDef.TEN_PAY_WEB -> return PayThroughDef.TEN_PAY_WEB
                PayThroughDef.YIN_LIAN_APP, PayThroughDef.YIN_LIAN_WEB -> return payThrough
                PayThroughDef.WECHAT_PAY_APP, PayThroughDef.WECHAT_PAY_OFFICIAL_ACCOUNTS, PayThroughDef.WECHAT_PAY_MINI_PROGRAM, PayThroughDef.WECHAT_PAY_QR, PayThroughDef.HFS_WECHAT_PAY_APP, PayThroughDef.HFS_PARENT_WECHAT_PAY_APP -> return payThrough
                PayThroughDef.CMBC ->return PayThroughDef.CMBC
                PayThroughDef.HXKJ -> return PayThroughDef.HXKJ
                PayThroughDef.FEE -> return FEE
                else -> return FEE
            }
        }
    }
}
