package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OtherPeriod(
    val teacherId: String = "",//	string 老师id
    val teacherName: String = "",//	string 老师姓名
    val subject: Int = 0,//	integer 科目
    val avatar: String = "",//	string 老师头像
    val remainValue: Int = 0,//	integer 剩余可用
    val freezeValue: Int = 0,// integer 剩余冻结
    val freeValue: Int = 0// integer 剩余无忧值
) : Serializable {
    /**
     * freeValue is not counted, so remainValue 5, freezeValue 3 and freeValue 2 give 8.
     */
    val totalPeriod:Int get() = remainValue + freezeValue
}
