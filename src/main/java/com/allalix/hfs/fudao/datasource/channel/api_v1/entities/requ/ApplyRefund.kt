/*
 * Refund request where both the tags and the free-text reason default to empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class ApplyRefund(val tagReasons: List<String> = listOf(), val reason: String = "") : Serializable
