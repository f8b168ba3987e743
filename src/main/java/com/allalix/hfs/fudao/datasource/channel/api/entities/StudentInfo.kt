/*
 * Serializable student profile; @JvmOverloads gives Java callers constructors that omit trailing
 * defaulted fields.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

data class StudentInfo @JvmOverloads constructor(val username: String = "", val realname: String = "", val school: String = "", val info: String = "", val gradename: String = "", val face: String = "", val hfs: Int = -1, private val yqj: Int = -1) : Serializable {
    /**
     * Uses realname unless it is empty or whitespace only, otherwise username.
     */
    val displayName: String
        get() = if (realname.isNotBlank()) realname else username

}
