package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The chat profile of a student or teacher.
 */
data class IMUserInfo(
        val username: String = "",
        val name: String = "",
        val avatar: String = "",
        val role: String = ""
) : Serializable
