/*
 * Serializable subject whose fields Gson reads from the JSON keys subject and subjectText rather
 * than sid and name.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Subject(
        @SerializedName("subject") val sid: Int = 0,
        @SerializedName("subjectText") val name: String = ""
) : Serializable
