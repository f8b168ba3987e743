/*
 * Serializable record of one IM message, with every field required and msgTime held as a Long.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class IMMessageRecord(
    val msgId: String,
    val sender: String,
    val receiver: String,
    val content: String,
    val msgType: String,
    val msgTime: Long,
    val isRead: Boolean
) :Serializable
