package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Download URLs of KS cloud keys, key to URL.
 */
data class KSUrlsData(val urls: Map<String, String> = emptyMap()) : Serializable
