package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 交易
 */
data class RefInfoTransaction(
        val id: String = "",
        val time: Long = 0
)  : Serializable
