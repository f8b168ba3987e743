/*
 * Serializable pair of question id and mutable check result.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class HomeworkQuestionResult(val id: String = "", var checkResult: Int? = 4) : Serializable
