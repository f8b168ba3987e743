package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Desc: 课后训练详情Bean
 */
data class AfterSaleDetail(
        val createTime: Long = 0,
        val periods: List<PeriodInfo> = listOf()
) : Serializable
