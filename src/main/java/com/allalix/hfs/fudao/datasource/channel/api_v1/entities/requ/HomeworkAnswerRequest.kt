package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * The answers of one homework task and the time spent on it.
 */
data class HomeworkAnswerRequest(val taskId: Long, val timeSpend: Int, val answers: List<*>) : Serializable
