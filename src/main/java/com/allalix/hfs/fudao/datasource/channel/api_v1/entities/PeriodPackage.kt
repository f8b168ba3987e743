/*
 * Describes one class-hour package, with prices in fen, and turns it into a GoodsInfo for
 * ordering. planId, goodsNo and exchangeGoodsNo are body properties, so equals, copy and toString
 * leave them out; set them before calling toGoodsInfo, which reads their current values.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * @packageId 课时包id
 * @classCount 课时总数量
 * @allFee 原价 单位：分
 * @finalFee 实际售价 单位：分
 * @suggestStudyFrequency 建议每周上课次数
 * @suggestDurationMonth 建议时长 单位月
 * @packageLevel 套餐等级 1为普通套餐 2为铂金套餐
 * @suitSubjects 适用科目
 */
data class PeriodPackage(
    val packageId: String = "",
    val classCount: Int = 0,
    val allFee: Int = 0,
    val finalFee: Int = 0,
    val suggestStudyFrequency: Int = 0,
    val suggestDurationMonth: Int = 0,
    val packageLevel: Int = 1,
    val suggestSubjectCount: Int = 0,
    val isDefault: Boolean = true,
    val classes: List<PeriodCount>? = null,
    val fdGrade: Int? = null,
    val name: String? = "",
    val suitSubjects: List<Int>? = null,
    val classServices: List<ClassService> = emptyList()
) : Serializable {

    var planId: String = ""

    fun toGoodsInfo(): GoodsInfo {
        return GoodsInfo(
            name = "好分数辅导正式课",
            secondName = "$classCount" + "课时",
            goodsNo = goodsNo,
            exchangeGoodsNo = exchangeGoodsNo,
            priceOrigin = allFee,
            priceFinal = finalFee,
            planId = planId,
            packageId = packageId
        ).apply {
            // The qualified this is needed because inside apply an unqualified packageLevel
            // resolves to GoodsInfo's own property.
            packageLevel = this@PeriodPackage.packageLevel
            // A null or empty suitSubjects list allows 3 subjects; any listed subjects allow 5.
            maxSuitSubjects = if (suitSubjects.isNullOrEmpty()) 3 else 5
        }
    }

    var goodsNo: Int = 1001
    var exchangeGoodsNo: Int = 1201

}
