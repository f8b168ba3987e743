package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.PracticeStatusDb
import com.allalix.yxrequest.raise.entity.question.Response

/**
 * The student's responses to a practice not yet submitted (practice_status_table), one row a
 * question; a response's id is its question id, its given answers are kept as JSON.
 */
object PracticeStatusImpl {

    private fun dao() = StudentDataBase.db.getPracticeStatusDbDao()

    /** Stores or replaces the response to one question of the practice. */
    @Synchronized
    fun saveResponse(practiceId: String?, response: Response?) {
        val questionId = response?.id?.toLongOrNull() ?: return
        val row = RowCopier.toRow(response, PracticeStatusDb::class.java, "answers")
        row.practiceId = practiceId
        row.questionId = questionId
        row.id = dao().findByPracticeAndQuestion(practiceId, questionId)?.id
        dao().insert(row)
    }

    /** The responses to the practice, in the order first saved; empty when none. */
    @Synchronized
    fun getResponses(practiceId: String?): MutableList<Response> {
        val rows = dao().findByPracticeId(practiceId) ?: return ArrayList()
        return rows.mapTo(ArrayList()) { toResponse(it) }
    }

    /** The response to one question, or null. */
    @Synchronized
    fun getResponse(practiceId: String?, questionId: String?): Response? {
        val id = questionId?.toLongOrNull() ?: return null
        return dao().findByPracticeAndQuestion(practiceId, id)?.let { toResponse(it) }
    }

    private fun toResponse(row: PracticeStatusDb): Response =
        RowCopier.fromRow(row, Response::class.java, "answers").apply { id = row.questionId?.toString() }
}
