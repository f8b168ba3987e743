/*
 * Serializable name and description pair, both defaulting to empty strings.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class DimensionDirection(val name: String = "",
                              val description: String = "") : Serializable
