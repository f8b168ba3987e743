/*
 * Serializable IM session entry; only username and unReadSize lack defaults, and the var fields
 * can be changed in place.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class IMSessionItem(
    var sessionId: String = "",
    val username: String,
    var realname: String = "",
    var avatar: String = "",
    var unReadSize: Int,
    var displayName: String = "",
    var lastMsg: IMSessionLastMessage = IMSessionLastMessage()
):Serializable
