package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 原价的阶段费用
 */
data class OriginalPriceStageCost(
    val fdStage: Int = 11,
    val cost: Int
) : Serializable
