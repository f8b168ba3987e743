package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * A file stored in the KS cloud: its key, URL, name, size and type.
 */
data class KSFileInfo(
        val key: String = "",
        val url: String = "",
        val name: String = "",
        val size: Long = 0,
        val type: String = ""
) : Serializable
