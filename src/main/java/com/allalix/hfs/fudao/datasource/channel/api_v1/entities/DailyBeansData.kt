/*
 * Serializable holder for a single count, which defaults to zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class DailyBeansData(
        val count: Int = 0
) : Serializable
