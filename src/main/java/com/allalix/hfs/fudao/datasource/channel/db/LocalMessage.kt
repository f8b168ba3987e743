/*
 * Serializable chat message kept on the device. Only id, sendTime and readFlag can change after
 * the message is created.
 */
package com.allalix.hfs.fudao.datasource.channel.db

import java.io.Serializable

data class LocalMessage(
        var id: String,
        val clientId: String,
        val senderId: String,
        val senderName: String,
        val receiverId: String,
        val receiverName: String,
        val content: String,
        var sendTime: Long,
        val type: Int,
        var readFlag: Boolean,
        val fileName: String?,
        val url: String?) : Serializable {
    fun hadRead() = readFlag
}
