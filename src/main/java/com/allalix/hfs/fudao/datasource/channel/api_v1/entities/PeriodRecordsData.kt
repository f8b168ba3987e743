/*
 * Holds a serializable period records response and derives totals from its fields. getTotalPeriod
 * adds each package's totalPeriod to the other remaining and frozen periods. getOtherFreezePeriod
 * adds each teacher class's freezeValue to the other frozen periods.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Description:课时记录返回
 */
data class PeriodRecordsData(
        val isNewStudent: Boolean = false,//当前是否是新学员
        val remainValue: Int=0,//加餐课时
        val freeValue: Int=0,//赠送课时
        val standardClassPackagePeriod: List<PackagePeriod> = emptyList(),//标准班课包(天天练)
        val teacherClass: List<TeacherClass> = emptyList(),//老师班级
        val otherRemainPeriod:Int=0,
        val freezeOtherRemainPeriod:Int=0,
        val otherPeriods: List<OtherPeriod> = emptyList(),//其他信息
        val records: List<TransactionRecord> = emptyList(),//交易记录

        val total: Int = 0,
        val afterSaleRemainPeriod: Int = 0
) : Serializable {
    /**总课时*/
    fun getTotalPeriod(): Int {
        var sum = 0
        standardClassPackagePeriod.forEach {
            sum += it.totalPeriod
        }
        // Example: packages of 10 and 5, with other remain 3 and frozen 2, give 20. Empty lists
        // add zero.
        return sum + getOtherTotalPeriod()
    }

    fun getOtherTotalPeriod(): Int = otherRemainPeriod + freezeOtherRemainPeriod

    /** 其他冻结课时加上各老师班级的冻结课时 */
    fun getOtherFreezePeriod(): Int {
        var sum = 0
        teacherClass.forEach {
            sum += it.freezeValue
        }
        return sum + freezeOtherRemainPeriod
    }
}
