/*
 * Carries one financial transaction record as a Kotlin data class. Every constructor parameter has
 * a default, so callers or deserializers can leave out any field, and data that may be absent is
 * kept as nullable. The class implements Serializable so whole records can go through Java object
 * serialization, and the mutable serviceMills property sits in the body, apart from the
 * constructor values.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * serviceMills is declared in the body, so equals, hashCode, toString and copy ignore it, and
 * copy() resets it to 0. Any non-null nested objects must also be Serializable, or writing a
 * record fails.
 */
data class TransactionRecord(
        val id: String = "",
        //财务流水id
        val transactionId: String? = null,
        //交易时间
        val time: Long = 0,
        //类型
        val type: String = "",
        //类型 1 退款 2 购买 3 科目分析单购买
        val recordStyle: Int = 1,
        //金额(单位:分)
        val amount: Int = 0,
        //摘要
        val remark: String = "",
        //操作类型（1000-充值，3001-升级，3002-重开，3003-科目链，3004-薪益得升级，3005-薪益得重开，3006-科目分析单）
        val operationType: Int = 1000,
        //额外的参数
        val extraInfo: ExtraInfo? = null,
        //是否已取消的消费记录
        val isCancelled: Boolean = false,
        //分析单id
        val analysesBillId: String? = null,
        //商品类型(1-难题,2-压轴题)
        val goodsType: Int = 1,
        //商品编号
        val goodsNo: Int = 0,
        //份数
        val copies: Int = 0,
        //pendingOrderStatus 1-未分配，2-待发货，3-待收货，4-已完成，5-已退款
        val pendingOrderStatus: Int = 2,
        //待发货订单购买信息 由于这里分好几种情况所以需要细分
        val status: Int? = null,
        //获取该笔购买订单加入的待发货订单id
        val pendingOrderId: String = "",
        //获取购买的绑定周期数
        val boundPeriodAmount: Int = 0,
        //获取给定科目链下所有科目的订单信息
        val levelInfos: List<LevelInfo> = emptyList(),
        val scpType: Int? = null,
        val effectiveTo: Long = 0,

        val createTime: Long? = null,
        val startTime: Long? = null,
        val endTime: Long? = null,
        val session: Session? = null,
        val studentInfo: StudentInfos? = null,
        val teacherInfo: TeacherInfo? = null,
        val orderRefundRecord: OrderRefundRecord? = null,
        val orderExchangeRecord: OrderExchangeRecord? = null,
        val orderInfos: List<OrderInfos> = emptyList()
) : Serializable {
    /**
     * 服务期，月份维度
     */
    var serviceMills: Long = 0

}
