/*
 * Holds an answer string plus a mutable uploaded flag that starts false.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TempAnswer(var answer: String, var isUpload: Boolean = false) : Serializable
