/*
 * Declares int codes for how a package's promotion is applied; the annotation is kept only in
 * source, so nothing checks Int values at runtime.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * Description:courseType=scp课程包的promotionMethod
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ClassPackagePromotionPlanDef {
    companion object {
        /**
         * 直降总价
         */
        const val TOTAL_DISCOUNT = 1
        /**
         * 赠送课时
         */
        const val GIFT_DISCOUNT = 2
        /**
         * 赠送课时比例
         */
        const val RATE_DISCOUNT = 3
    }
}
