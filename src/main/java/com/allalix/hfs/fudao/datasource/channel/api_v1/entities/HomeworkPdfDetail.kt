/*
 * Serializable record of one PDF homework: its file, student and marked answers, per-question
 * results and the teacher's mark.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Every field has an empty default, so a no-argument instance can be built.
 */
data class HomeworkPdfDetail(
        val name: String = "",
        val intro: String = "",
        val fileUrl: String = "",
        val fileName: String = "",
        val studentAnswer: List<String> = emptyList(),
        val markedStudentAnswer: List<String> = emptyList(),
        val questions: List<HomeworkPdfAnswers> = emptyList(),
        val markOfTeacher: String = "") :
        Serializable
