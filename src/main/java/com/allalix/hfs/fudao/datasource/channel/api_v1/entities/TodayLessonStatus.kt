package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * @param attendClass: 是否上课
 */
data class TodayLessonStatus(
    val attendClass:Boolean = false,
    val studentId:String = "",
    val teacherId:String = "",
    val startTime:Long =0L,
    val endTime: Long = 0L,
    val lessonType:Int = 2
):Serializable
