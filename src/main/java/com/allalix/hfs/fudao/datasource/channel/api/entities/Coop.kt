package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

/**
 * A co-operation entry of [BpConfig].
 */
data class Coop(val name: String = "", val ip: String = "", val port: Int = 0) : Serializable
