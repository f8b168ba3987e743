package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * A lesson plan a bound teacher offers; a booking names it by [planId].
 */
data class Plan(
        val planId: String = "",
        val name: String = "",
        val subject: String = "",
        val grade: String = ""
) : Serializable
