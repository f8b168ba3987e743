package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The credits gained and spent in a time range.
 */
data class CreditRecordTotal(val income: Int = 0, val expense: Int = 0, val total: Int = 0) : Serializable
