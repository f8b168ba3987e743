package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Description:课时详情
 */
data class Classes(
        val monthlyClassCount: Int = 0,//月累计总课时
        val keepCount: Int = 0,//月累计每周课时
        val consumeClassCount: Int = 0,//累计消耗总课时
        val totalCount: Int = 0,//累计总课时
        val classLength: Int = 0,
        val level: Int = 0//等级
) : Serializable
