/*
 * Holds a serializable class service record with empty-string defaults for every field.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ClassService(
        val id: String = "",
        val intro: String = "",
        val name: String = ""
) : Serializable
