package com.allalix.hfs.fudao.datasource.channel.db.entities

import android.arch.persistence.room.Entity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TempAnswer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * One answer of a homework question, kept by homework, homework style, question index and
 * question id (HomeworkAnswerCacheImpl): the answer and its not yet sent parts as JSON.
 */
@Entity(tableName = "homework_answer", primaryKeys = ["homeworkId", "style", "questionIndex", "questionId"])
data class HomeworkAnswerInfo(
        var homeworkId: String = "",
        var style: Int = 0,
        var questionIndex: Int = 0,
        var questionId: String = "",
        var answerJson: String = "",
        var tempAnswerJson: String = ""
)

/**
 * The kept answer, with its temporary parts (left out of the answer's own JSON, see
 * HomeworkAnswer.tempAnswer); throws JsonSyntaxException when the stored JSON can't be read.
 */
fun HomeworkAnswerInfo.toHomeworkAnswer(): HomeworkAnswer =
        Gson().fromJson(answerJson, HomeworkAnswer::class.java).apply {
            tempAnswer = Gson().fromJson<MutableList<TempAnswer>>(tempAnswerJson, object : TypeToken<MutableList<TempAnswer>>() {}.type)
                    ?: mutableListOf()
        }
