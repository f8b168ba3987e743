package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

/**
 * One media (fp) server address.
 */
data class MsmIpPort(val ip: String = "", val port: Int = 0) : Serializable
