/*
 * Serializable record of one after-sale refund: who applied and when, the affected periods,
 * whether the whole order is refunded, and remaining records set later.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExpireRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderDetailBackPeriodInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderPeriod
import java.io.Serializable

/**
 * records sits outside the constructor, so equality ignores it.
 */
data class OrderRefundAfterSaleInfo(
        val no: String,
        val applyTime: Long,
        val applier: String,
        val periods: List<OrderPeriod>,
        val backPeriodInfos: List<OrderDetailBackPeriodInfo>,//后台返回的退款期数信息
        val isWhole: Boolean,//是否是整单退款
        val toWay: Int
) : Serializable {
    //剩余课程
    var records: List<ExpireRecord> = emptyList()
}
