/*
 * Serializable answer to one item. The answer lists default to empty, and checkResult has no
 * default, so callers must pass it, even as null.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class StageHomeworkAnswer(val id: String,
                               val style: Int,
                               val rightAnswer: List<String> = mutableListOf(),
                               val studentAnswer: List<String> = mutableListOf(),
                               val checkResult: Int?) : Serializable
