/*
 * Holds a student's id, name, avatar, grade and school name, all strings defaulting to empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class StudentInfo(
        val id: String = "",
        val name: String = "",
        val avatar: String = "",
        val grade: String = "",
        val schoolName: String = ""
) : Serializable
