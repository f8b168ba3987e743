package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 课次存量信息
 *
 * @property packageLevel 课次等级
 * @property classCount 该等级课次存量
 */
data class PeriodCount(
    val packageLevel: Int,
    val classCount: Int
) : Serializable
