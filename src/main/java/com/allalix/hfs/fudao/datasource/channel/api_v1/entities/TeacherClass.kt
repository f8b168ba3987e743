/*
 * Serializable teacher list with lesson-hour counts and a derived total.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TeacherClass(
        val teachers : List<Teacher> = emptyList(),
        val remainValue : Int = 0,  //剩余课时
        val freezeValue : Int = 0, //冻结课时
        val afterSale : Int = 0,
        val level: Int = 0 // 等级实力等级水平 表示学习变化的曲线 1:S,2:A,3:B,4:C
) : Serializable {
    /**
     * Recomputed on every read and not part of equals or toString; for example, remain 10, freeze
     * 2 and afterSale 1 give 13.
     */
    val totalPeriod : Int get() = remainValue + freezeValue + afterSale
}
