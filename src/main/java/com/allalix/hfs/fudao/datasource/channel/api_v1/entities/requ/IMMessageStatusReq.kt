package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * Asks for the chat messages of the given ids in a given status.
 */
data class IMMessageStatusReq(val messageIds: List<String> = emptyList(), val status: Int = 0) : Serializable
