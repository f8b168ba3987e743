/*
 * Presenter calls for a question paper: load its questions, submit answers with or without a tool
 * id, and fetch a career report.
 */
package com.allalix.career.school

import java.util.HashMap

interface AnswerQuestionPresent {
    fun submitAnswersWithTools(map: HashMap<String, String>, paperId: String, time: Long, toolsId: String)

    fun submitAnswers(paperId: String, answer: HashMap<String, String>, time: Long)

    fun getCareerReport(map: HashMap<String, String>, paperId: String, time: Long)

    fun getQuestionList(paperId: String)
}
