/*
 * Serializable record of a period transfer from one user to another, listing the source order
 * numbers and level info; every property has a default, so an instance can be built with no
 * arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PeriodTransfer(val createTime: Long = 0,
                          val creatorName: String = "",
                          val type: Int = 400,
                          val fromOrderNos: List<String> = listOf(),
                          val fromUser: String = "",
                          val toUser: String = "",
                          val fromLevelInfo: List<LevelInfo> = listOf()
) : Serializable
