/*
 * Holds one question's style, right answers, student answers and check result as a Serializable
 * record, and turns it into a StageHomeworkAnswer; tempAnswer is marked @Transient.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class HomeworkAnswer(val questionId: String,
                          var questionStyle: Int,
                          var rightAnswer: MutableList<String> = mutableListOf<String>(),
                          @Transient var tempAnswer: MutableList<TempAnswer> = mutableListOf<TempAnswer>(),
                          var studentAnswer: MutableList<String> = mutableListOf<String>(),
                          var checkResult: Int?) : Serializable {

    fun toStageAnswer(): StageHomeworkAnswer {
        // tempAnswer is not passed on, so only the id, style, both answer lists and checkResult
        // reach the stage answer.
        return StageHomeworkAnswer(questionId, questionStyle, rightAnswer, studentAnswer, checkResult)
    }
}
