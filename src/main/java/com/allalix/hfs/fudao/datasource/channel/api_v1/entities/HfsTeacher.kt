/*
 * Serializable teacher record whose fields default to empty strings or zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class HfsTeacher(
    val id: String="",
    val avatar: String="",
    val realName: String="",
    val familyName: String="",
    val username: String="",
    val onlineStatus: Int =0
) : Serializable {
    /**
     * A blank or whitespace-only family name falls back to realName, which may itself be empty.
     */
    fun getDisplayName(): String = if (familyName.isNotBlank()) "${familyName}老师" else realName
}
