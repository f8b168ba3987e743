package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The answer of the service desk: code and message.
 */
data class KeFuResult(val code: Int = 0, val message: String = "", val success: Boolean = false) : Serializable
