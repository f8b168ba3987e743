/*
 * Serializable last-message preview; every field defaults to empty or zero, so IMSessionItem can
 * build a blank one.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class IMSessionLastMessage(
    val msgId: String = "",
    val sender: String = "",
    val receiver: String = "",
    val content: String = "",
    val msgType: String = "",
    val msgTime: Long = 0
):Serializable
