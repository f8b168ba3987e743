package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Description:折扣信息
 */
data class PeriodRecordDiscountDetail(
        val type: String = "total_discount",//折扣类型 system_benefit=系统赠送，full_discount=折上折
        val name: String = "",//名称
        val amount: Int = 0,//金额
        val level: Int = 1,//1= 第一段级 2= 第二段级 3= 第三段级
        val period: Int = 0

) : Serializable
