package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

/**
 * A message server address of [BpConfig].
 */
data class MsgIpPort(val ip: String = "", val port: Int = 0) : Serializable
