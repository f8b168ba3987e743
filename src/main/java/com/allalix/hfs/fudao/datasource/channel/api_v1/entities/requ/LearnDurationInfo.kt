/*
 * Pairs an integer type, default 1, with a Long duration, default 0, in a Serializable data class.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class LearnDurationInfo(
        val type: Int = 1,
        val duration: Long = 0
) : Serializable
