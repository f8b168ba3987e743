package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.PracticeAnswersDb
import com.allalix.networkmodule.utils.JsonUtils
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity
import com.allalix.yxrequest.raise.entity.question.Response

/**
 * The cached answers (analyses) of a practice (practice_answers_table), one row a question; the
 * given answers and the question with its answer are kept as JSON.
 */
object PracticeAnswersImpl {

    private fun dao() = StudentDataBase.db.getPracticeAnswersDbDao()

    private val JSON_COLUMNS = arrayOf("answers", "questionAnswerObj")

    /**
     * Saves a batch of answers of the practice under the knowledge point. With useCache the
     * batch joins the answers already cached (an answer of the same question is replaced);
     * without, the batch replaces them all.
     */
    @Synchronized
    fun saveAnswers(useCache: Boolean, practiceId: String?, answers: List<AnalysisEntity?>?, knowledgeId: Int) {
        if (practiceId == null) {
            return
        }
        if (!useCache) {
            val old = dao().findByPracticeId(practiceId)
            if (!old.isNullOrEmpty()) {
                dao().delete(old)
            }
        }
        val rows = ArrayList<PracticeAnswersDb>()
        answers?.filterNotNull()?.forEach { answer ->
            val row = RowCopier.toRow(answer, PracticeAnswersDb::class.java, *JSON_COLUMNS)
            row.practiceId = practiceId
            row.knowledgeId = knowledgeId.toLong()
            if (useCache && row.questionId != null) {
                val same = dao().findByPracticeIdAndQuestionId(practiceId, row.questionId)
                if (!same.isNullOrEmpty()) {
                    dao().delete(same)
                }
            }
            rows.add(row)
        }
        if (rows.isNotEmpty()) {
            dao().insertAll(rows)
        }
    }

    /** Every cached answer of the practice, in the order saved; empty when none. */
    @Synchronized
    fun getAnswers(practiceId: String?): ArrayList<AnalysisEntity> {
        val rows = dao().findByPracticeId(practiceId) ?: return ArrayList()
        return rows.mapTo(ArrayList()) { RowCopier.fromRow(it, AnalysisEntity::class.java, *JSON_COLUMNS) }
    }

    /** The cached answer of one question, or null. */
    @Synchronized
    fun getAnswer(practiceId: String?, questionId: String?): AnalysisEntity? {
        val id = questionId?.toLongOrNull() ?: return null
        val row = dao().findByPracticeIdAndQuestionId(practiceId, id)?.firstOrNull() ?: return null
        return RowCopier.fromRow(row, AnalysisEntity::class.java, *JSON_COLUMNS)
    }

    /**
     * A response the server accepted: the cached answer of its question (response id) takes the
     * response's given answers and score.
     */
    @Synchronized
    fun saveResponse(practiceId: String?, response: Response?) {
        val id = response?.id?.toLongOrNull() ?: return
        val rows = dao().findByPracticeIdAndQuestionId(practiceId, id)
        if (rows.isNullOrEmpty()) {
            return
        }
        rows.forEach { row ->
            row.answers = if (response.answers == null) null else JsonUtils.toJson(response.answers)
            row.score = response.score
            dao().insert(row)
        }
    }
}
