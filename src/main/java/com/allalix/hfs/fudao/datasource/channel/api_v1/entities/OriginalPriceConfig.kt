/*
 * Serializable holder in which level defaults to 1 and the teacherLevel and stageCost lists
 * default empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OriginalPriceConfig(
    val level: Int = 1,
    val teacherLevel: List<String> = emptyList(),
    val stageCost: List<OriginalPriceStageCost> = emptyList()
) : Serializable
