/*
 * Serializable knowledge-point record; its defaults let any field be omitted when one is
 * constructed.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class KnowledgesBeanX(
        val id: Long = 0,
        val name: String = "",
        val score: Double = 0.0,
        val chance: Double = 0.0
) : Serializable
