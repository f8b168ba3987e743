/*
 * Serializable id and name pair for a knowledge point, both defaulting to empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class SimpleKnowledgePoint(val id: String = "", val name: String = "") : Serializable
