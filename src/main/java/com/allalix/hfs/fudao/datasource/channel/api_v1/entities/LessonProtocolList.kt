package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

//课程协议列表
data class LessonProtocolList (
    val total: Int = 0,
    val contracts: List<LessonProtocol> = emptyList()
)
