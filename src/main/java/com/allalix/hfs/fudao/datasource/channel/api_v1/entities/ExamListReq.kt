/*
 * Serializable wrapper around a list of id strings, empty by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ExamListReq(
    val ids: List<String> = listOf()
) : Serializable
