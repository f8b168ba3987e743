package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * The gift of a goods order: its level (1 normal periods, 2 parent trial, 3 student trial) and period count.
 */
data class GoodsGiftParam(val period: Int = 0, val level: Int = 1) : Serializable
