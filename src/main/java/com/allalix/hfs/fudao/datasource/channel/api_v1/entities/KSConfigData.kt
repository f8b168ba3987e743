package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The KS cloud form-upload policy: upload URL, access key id, policy, signature and key prefix.
 */
data class KSConfigData(
        val url: String = "",
        val accessKeyId: String = "",
        val policy: String = "",
        val signature: String = "",
        val keyPrefix: String = ""
) : Serializable
