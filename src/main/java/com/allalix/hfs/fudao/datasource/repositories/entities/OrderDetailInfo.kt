/*
 * Serializable order detail: constructor values fix the order, its amounts and its payment
 * records, while the body fields are filled in after construction.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExpireRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderDetailPayment
import java.io.Serializable

/**
 * Body fields sit outside equals, hashCode, toString and copy, so a copy resets totalAmount,
 * periodInfo, toWay and records to their defaults.
 */
data class OrderDetailInfo(
        val isReplacement: Boolean, //是否是补换订单
        val no: String,
        val name: String,
        val createTime: Long,
        val originAmount:Long,//商品总金额
        val discountMoney: Int = 0,//商品优惠
        val discountClass: String = "",//课优惠项
        val payments: List<OrderDetailPayment>,//支付记录
        val originalName: String = "",
        val originalNo: String = ""
) : Serializable{
    //总支付金额
    var totalAmount = 0
    //周期信息
    var periodInfo = ""
    //办理途径
    var toWay = 1
    //剩余周期
    var records: List<ExpireRecord> = emptyList()
}
