package com.allalix.yxrequest.lives.entity

import java.io.Serializable

/**
 *  Description :优惠券
 */
data class Coupon(
        /**优惠券码*/
        val coupon: String,
        /**折扣金额*/
        val discountValue: Float,
        /**过期日期*/
        val expireTill: String,
        /**分组id*/
        val group: String,
        /**优惠券名称*/
        val name: String,
        val prototype: String,
        /**优惠券文案*/
        val promotionText: String,
        /**是否立即领取*/
        val receiveNow: Int,
        /**剩余时间，秒*/
        val remainSec: Long,
        val time: String,
        /**优惠券type*/
        val type: Int
): Serializable
