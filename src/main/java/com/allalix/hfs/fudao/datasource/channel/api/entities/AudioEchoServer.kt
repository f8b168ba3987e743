package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

/**
 * 音频回服务器
 **/
data class AudioEchoServer(val ip: String, val port: Int) : Serializable
