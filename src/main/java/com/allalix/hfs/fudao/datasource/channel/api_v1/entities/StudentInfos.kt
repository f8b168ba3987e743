/*
 * Holds a student's id, name and username, with grade as a number defaulting to 1.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class StudentInfos(
        val grade: Int = 1,
        val name: String = "",
        val username: String = "",
        val id: String = ""
) : Serializable
