/*
 * Holds one present's text fields, picture strings and a numeric type, all serializable.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * With no arguments, the fields are empty strings, an empty picture list and type 1.
 */
data class Present(
        val id: String = "",
        val intro: String = "",
        val name: String = "",
        val pictures: List<String> = listOf(),
        val type: Int = 1
) : Serializable
