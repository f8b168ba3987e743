/*
 * Pairs a text string with a color stored as an Int, defaulting to zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TextEntity(
        val textContext: String = "",
        val textColor: Int = 0
) : Serializable
