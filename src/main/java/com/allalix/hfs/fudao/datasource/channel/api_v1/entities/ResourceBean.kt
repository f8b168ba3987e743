/*
 * Holds one resource record for Gson, mapping the JSON keys file_ext and create_time onto fileType
 * and createTime; any field absent from the input keeps its default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class ResourceBean(
        val subject: String = "",
        val grade: String = "",//年级
        val id: String = "",
        val username: String = "",
        val title: String = "",
        val url: String = "",
        val urls: List<String> = emptyList(),
        @SerializedName("file_ext") val fileType: String = "",
        @SerializedName("create_time") val createTime: Date = Date(),
        val mark: Int = 0
) : Serializable
