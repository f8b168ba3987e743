/*
 * Holds a Long answer duration and a list of questions whose element type is left open.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class StageHomeworkAnswerRequest(val answerDuration:Long,val questions:List<*>) : Serializable{
}
