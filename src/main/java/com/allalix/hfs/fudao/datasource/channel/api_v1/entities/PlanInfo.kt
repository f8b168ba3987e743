package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 计划信息 of a period record ([PeriodRecordDetail.plans]).
 */
data class PlanInfo(
        val subject: String = "",
        val grade: String = "",
        val semester: String = ""
) : Serializable
