/*
 * Holds one order's details as a Serializable data class, with a default for every constructor
 * parameter so it can be built with no arguments. Nested collections default to empty lists, not
 * null.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Among the constructor properties only isApplyRefund is a var, so it is the only one that can
 * change after construction.
 */
data class OrderDetail(
        val id: String = "",
        val no: String = "",
        val name: String = "",
        val createTime: Long = 0,
        var isApplyRefund: Boolean = false,
        val status: Int = 4,
        val source: String = "backstage",
        val originAmount: Long = 0,
        val periods: List<OrderPeriod> = emptyList(),
        val payments: List<OrderDetailPayment> = emptyList(),
        val orderExchange6040: Boolean = false,
        val discounts: List<OrderDetailDiscount> = emptyList(),
        val goodsInfos: List<OrderDetailGoodsInfo> = emptyList(),
        val originalName: String = "",
        val originalNo: String = "",
        val applyTime: Long = 0,
        val applier: String = "",

        val backPeriodInfos: List<OrderDetailBackPeriodInfo> = emptyList(),
        val isWhole:Boolean=false,

        val toWay: Int = 1,
        val type: String = "change",
        val fromLevel: Int = 1,
        val toLevel: Int = 1,
        val fromCount: Int = 0,
        val toCount: Int = 0,
        val amount:Int=0,
        val contract: ContractInfo = ContractInfo(),
        val expireTime: Long = 0,
        val expireRecords: List<ExpireRecord> = emptyList()
) : Serializable {
        /**
         * Because it is declared in the body, equals, hashCode, toString and the component
         * functions ignore it, and copy resets it to zero.
         */
        var serviceMills: Long = 0L
}
