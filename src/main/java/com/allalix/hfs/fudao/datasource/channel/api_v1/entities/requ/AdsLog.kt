package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * One show or click of an ad, kept until the logs are uploaded together.
 */
data class AdsLog(
        val appId: String = "",
        val adsId: String = "",
        val materiaId: String = "",
        val index: Int = 0,
        val sessionId: String = "",
        val deviceId: String = "",
        val timestamp: Long = 0L,
        val mid: String = "",
        val platform: Int = 2) : Serializable
