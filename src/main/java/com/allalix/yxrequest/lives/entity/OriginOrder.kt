/*
 * Mutable Serializable order record where every field has a default, so an instance can be built
 * with no arguments and filled in later.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

/**
 * All fields are var, and data-class equals and hashCode use them, so reassigning a field changes
 * its hash; don't mutate an instance held as a map key or set member.
 */
data class OriginOrder(
    var cardType: String = "",//课卡类型
    var degradeType: Int = 0,
    var degradeLevel: Int = 0,//升降级设置
    var isDegrade: Boolean = false,// 是否有降级包
    var no: String = "",// 课卡no
    var id: String = "",// 课卡id
    var time: Long = 0,// 创建时间
    var cost: Float = 0.0f,// 课卡费用
    var quantity: Float = 0.0f,// 数量
    var till: String = "",// 过期时间
    var name: String = "",// 课卡名称
    var couponDeduce: Float = 0.0f,// 线上优惠券抵消价格
    var studyCoinDeduce: Int = 0,// 雨课币
    var status: Int = 0,// 课卡状态
    var dayPrice: Float = 0.0f,
    var minus: Float = 0.0f,
    var remainTime: Long = 0,
    var showTime: String = "",
    var original: Float = 0.0f,
    var aid: String = "",
    var isNew: Boolean = false,
) : Serializable
