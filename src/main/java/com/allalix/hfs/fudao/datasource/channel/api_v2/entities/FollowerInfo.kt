package com.allalix.hfs.fudao.datasource.channel.api_v2.entities

import java.io.Serializable

/**
 * 关注人的信息
 */
data class FollowerInfo(
    val id: String = "",
    val type: Int = 1,
    val name: String = "",
    val phone: String = ""
) : Serializable
