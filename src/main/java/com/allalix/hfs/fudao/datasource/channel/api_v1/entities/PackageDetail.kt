package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Fees are in fen. packageLevel stays null when absent, unlike the other fields, which default to
 * zero or empty.
 */
data class PackageDetail(
        val allFee:Int = 0,//	integer 包课程总费用, 单位：分
        val classCount:Int = 0,//	integer 总次数
        val finalFee:Int = 0,//	integer 优惠后费用（特价&渠道优惠后单价X次数）
        val name:String = "",//	string 包课程名称
        val packageLevel:Int? = null,//	integer 包课程级别 1：普通 2：特价 3：加赠 赠同一个老师
        val suggestDurationMonth:Int = 0,//	integer 建议上课周期（月）
        val suggestStudyFrequency:Int = 0,//	integer 建议上课频率（周）
        val fdTarget : String = "",//目标
        val suitSubjects:List<Int> = listOf(),//	array integer 适合的科目
        val presents:List<Present> = listOf(),//array<Present> 赠送内容
        val classServices:List<ClassService> = listOf(),//array<ClassService> 服务内容
        val units:List<PackageUnit> = listOf(),//array<PackageUnit> 包课程元素内容
        val userFeedbacks: List<UserFeedback> = emptyList(),

        val pictures: List<Picture> = emptyList()
): Serializable{
    /**
     * Recomputed on every read, with the same order and length as suitSubjects.
     */
    val subjects get() = suitSubjects.map { SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(it))}
}
