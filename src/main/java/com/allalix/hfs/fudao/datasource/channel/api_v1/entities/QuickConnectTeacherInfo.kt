/*
 * Holds a teacher's id, username and name as strings, each empty by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class QuickConnectTeacherInfo(
        val id: String = "",
        val username: String = "",
        val name: String = ""
) : Serializable
