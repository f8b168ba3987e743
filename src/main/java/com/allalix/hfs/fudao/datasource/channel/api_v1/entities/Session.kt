/*
 * Serializable session record with an id, start and end times and a duration, all defaulting to
 * empty or zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class Session(val id: String = "",
                   val start_time: Long = 0L,
                   val end_time: Long = 0L,
                   val duration: Long = 0L) : Serializable
