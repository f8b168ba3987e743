/*
 * Holds an operator id and name, an update time and from/to Long values, each defaulting to empty
 * or zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ExpireRecord(
        val operatorId: String = "",
        val operatorName: String = "",
        val updateTime: Long = 0L,
        val from: Long = 0L,
        val to: Long = 0L
) : Serializable
