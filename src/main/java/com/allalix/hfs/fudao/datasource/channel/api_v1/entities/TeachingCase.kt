/*
 * Describes one teaching case as Serializable text fields; every field has a default, so it can be
 * built with no arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TeachingCase(
    val key: String = "",
    val studentName: String = "",
    val schoolName: String = "示例书院",
    val grade: String = "",
    val subjectText: String = "",
    val instruction: String = ""
) : Serializable
