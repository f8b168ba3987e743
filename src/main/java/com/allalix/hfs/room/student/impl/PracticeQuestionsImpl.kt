package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.PracticeQuestionsDb
import com.allalix.yxrequest.raise.entity.question.QuestionEntity

/**
 * The cached questions of a practice (practice_questions_table), one row a question, the
 * question itself kept as JSON.
 */
object PracticeQuestionsImpl {

    private fun dao() = StudentDataBase.db.getPracticeQuestionsDbDao()

    /** Replaces the practice's cached questions; null questions are skipped. */
    @Synchronized
    fun saveQuestions(practiceId: String?, questions: List<QuestionEntity?>?) {
        if (practiceId == null || questions == null) {
            return
        }
        val old = dao().findByPracticeId(practiceId)
        if (!old.isNullOrEmpty()) {
            dao().delete(old)
        }
        val rows = questions.filterNotNull().map {
            RowCopier.toRow(it, PracticeQuestionsDb::class.java, "questionObj").apply { this.practiceId = practiceId }
        }
        if (rows.isNotEmpty()) {
            dao().insertAndReturnIds(rows)
        }
    }

    /** In the order they were saved; empty when none are cached. */
    @Synchronized
    fun getQuestions(practiceId: String?): ArrayList<QuestionEntity> {
        val rows = dao().findByPracticeId(practiceId) ?: return ArrayList()
        return rows.mapTo(ArrayList()) { RowCopier.fromRow(it, QuestionEntity::class.java, "questionObj") }
    }
}
