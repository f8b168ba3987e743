package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * A knowledge point a knowledge-base question tests.
 */
data class KbKnowledgePoint(val id: Long = 0, val name: String = "") : Serializable
