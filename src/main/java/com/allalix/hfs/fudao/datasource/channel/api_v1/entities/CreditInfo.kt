package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Credits one lesson gave, by task.
 */
data class CreditInfo(val type: String = "", val name: String = "", val credits: Int = 0) : Serializable
