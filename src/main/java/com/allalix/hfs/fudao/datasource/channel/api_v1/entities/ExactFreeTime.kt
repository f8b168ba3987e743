package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

// 获取老师空闲时间 返回的 精确到 每一天的 空闲时间
data class ExactFreeTime(
    val key: String = "",
    val dayOfWeek: Int = 0, // 每一天 对应星期几
    val startOfDay: Long = 0L, // 每一天 时间

    val startOffsetMilliseconds: Long = 0L,
    val endOffsetMilliseconds: Long = 0L
) : Serializable
