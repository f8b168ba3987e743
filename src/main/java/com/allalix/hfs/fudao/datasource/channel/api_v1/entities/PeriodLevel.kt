/*
 * Serializable pairing of a nullable level, defaulting to null, with its period count.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PeriodLevel(
    val level: Int? = null, // 年级等级
    val period: Int = 0 // 对应等级课次数量
): Serializable
