package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Description:课时记录详情
 */
data class PeriodRecordDetail(
        val type: Int = 150,//课时记录style
        val time: Long = 0,//创建时间
        val amount: Float = 0f,//保留一位小数
        val money: Int = 0,//分
        val remark: String? = null,//备注
        val periods: List<PeriodLevel> = emptyList(),//记录级份
        val discounts: List<PeriodRecordDiscountDetail> = emptyList(),//抵扣
        val name: String? = null,//班级名称
        val plans: List<PlanInfo> = emptyList(),//计划信息
        val teacherInfo: PeriodTeacherInfo? = null//老师信息
) : Serializable {
}
