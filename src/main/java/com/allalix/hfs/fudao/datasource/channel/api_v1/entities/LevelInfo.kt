package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 课表阶梯价格
 */
data class LevelInfo(
    val amount: Int = 0,
    val level: Int = 1
) : Serializable
