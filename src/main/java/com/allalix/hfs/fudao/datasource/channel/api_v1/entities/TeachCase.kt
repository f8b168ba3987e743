/*
 * Serializable record of one teaching case, with every text field defaulting to an empty string.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TeachCase(
        val studentName: String = "",//学生名称
        val schoolName: String = "",//学校
        val gradeName: String = "",//年级
        val instruction: String = ""
) : Serializable
