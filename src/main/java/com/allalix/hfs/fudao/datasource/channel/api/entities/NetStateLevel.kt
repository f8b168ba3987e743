package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

/**
 * Network quality thresholds of [BpConfig].
 */
data class NetStateLevel(val good: Int = 0, val normal: Int = 0, val bad: Int = 0) : Serializable
