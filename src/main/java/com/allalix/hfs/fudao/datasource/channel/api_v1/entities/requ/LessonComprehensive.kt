/*
 * Holds three integer fields, each defaulting to zero, in a Serializable data class compared by
 * value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class LessonComprehensive(
        val knowledge: Int = 0,
        val skill: Int = 0,
        val thought: Int = 0
) : Serializable
