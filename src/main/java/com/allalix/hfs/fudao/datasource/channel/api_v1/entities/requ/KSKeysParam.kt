package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * The KS cloud keys whose download URLs are asked for.
 */
data class KSKeysParam(val keys: List<String>) : Serializable
