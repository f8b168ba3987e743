package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 *
 * 线下课回放
 *
 **/
data class OfflinePlaybackInfo(
        val name: String = "",
        val lessonType: Int = 2,// 1一对多 2一对一 3匹配课
        val subject: Int = 1,//学科【必传】1数学|2物理|3生物|4化学|5英语|6语文|7C
        val lessonId: String = "",
        val startTime: Long = 0L,
        val teacherInfo: String,//:“数学特级教师”,
        val order: Int = 0
) : Serializable
