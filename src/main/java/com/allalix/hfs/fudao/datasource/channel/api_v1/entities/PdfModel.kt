/*
 * Serializable PDF record of type, time and url, each defaulted.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PdfModel(
        val type: Int = 0,
        val time: Long = 0,
        val url: String = ""
) : Serializable
