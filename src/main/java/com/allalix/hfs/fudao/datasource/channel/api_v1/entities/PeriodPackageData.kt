package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * 指定课包
 * @id 课包id
 * @type 1:巩固课(已停用),2:正式课，3:超级营地
 */
data class PeriodPackageData(
    val id: String = "", val type: Int = 2, val classPackages: List<PeriodPackage> = listOf()
)
