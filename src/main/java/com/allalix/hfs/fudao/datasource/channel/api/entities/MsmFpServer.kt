package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

/**
 * The media (fp) servers a lesson may use: a version and the server addresses.
 */
data class MsmFpServer(val version: Int = 0, val servers: List<MsmIpPort> = emptyList()) : Serializable
