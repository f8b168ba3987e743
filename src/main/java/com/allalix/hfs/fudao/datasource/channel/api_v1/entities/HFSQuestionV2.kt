/*
 * Immutable, serializable question record holding options, answers, exam and paper ids, the grade
 * average score and the full-mark rate; every field has a default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor; Gson
 * fills fullMarkRate from the JSON key manfenRate.
 */
data class HFSQuestionV2(
        val options: List<String> = emptyList(),
        val answer: List<String> = emptyList(),
        val xbAnswers: List<List<String>> = emptyList(),
        val examId: String = "",
        val paperId: String = "",
        //年级平均分
        val gradeAverageScore: Float = 0.toFloat(),
        @SerializedName("manfenRate")
        val fullMarkRate: Float = 0f
) : Serializable
