/*
 * Pairs a knowledge point's integer id with its name; neither has a default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class RelatedKnowledgePoint(val id: Int, val name: String) : Serializable
