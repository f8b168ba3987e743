/*
 * Serializable level and value pair for a standard period, both defaulting to zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class StandardPeriod(val level: Int = 0, val value: Int = 0):Serializable
