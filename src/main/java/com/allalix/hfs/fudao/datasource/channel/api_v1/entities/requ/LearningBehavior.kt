/*
 * Holds four integer fields, each defaulting to zero, in a Serializable data class compared by
 * value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class LearningBehavior(
        val motivation: Int = 0,
        val habitat: Int = 0,
        val ability: Int = 0,
        val skill: Int = 0
) : Serializable
