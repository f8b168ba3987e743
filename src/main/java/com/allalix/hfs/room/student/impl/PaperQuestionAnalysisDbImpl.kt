package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.PaperQuestionDetailDb
import com.allalix.networkmodule.utils.JsonUtils
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail

/**
 * The cached questions of an exam paper's analysis (paper_question_detail_table_v1), one row a
 * question, with the student's note on it; lists are kept as JSON.
 */
object PaperQuestionAnalysisDbImpl {

    private fun dao() = StudentDataBase.db.getPaperQuestionDetailDao()

    private val JSON_COLUMNS = arrayOf("pictures", "myAnswerPics", "xbAnswerPics", "notePics", "knowledges")

    /** Replaces the paper's cached questions with those of the detail (none: the cache is emptied). */
    @Synchronized
    fun insertDetail(examId: String?, paperId: String?, detail: PaperQuestionDetail?) {
        dao().deleteByPaperAndExam(paperId, examId)
        val rows = detail?.questionList?.filterNotNull()?.map { question ->
            RowCopier.toRow(question, PaperQuestionDetailDb::class.java, *JSON_COLUMNS).apply {
                questionId = question.id
                this.examId = examId
                this.paperId = paperId
            }
        } ?: return
        if (rows.isNotEmpty()) {
            dao().insertAll(rows)
        }
    }

    /**
     * The paper's cached questions in the order stored; with hideItem only those the student got
     * wrong.
     */
    @Synchronized
    fun queryQuestionList(examId: String?, paperId: String?, hideItem: Boolean): MutableList<PaperQuestionDetail.QuestionListBean> {
        val rows = (if (hideItem) dao().findWrongByPaperAndExam(paperId, examId) else dao().findByPaperAndExam(paperId, examId))
            ?: return ArrayList()
        return rows.mapTo(ArrayList()) { row ->
            val tree = RowCopier.rowTree(row, *JSON_COLUMNS)
            tree.addProperty("id", row.questionId)
            JsonUtils.gson.fromJson(tree, PaperQuestionDetail.QuestionListBean::class.java)
        }
    }

    /** The student's note on a question: its text and picture addresses (null clears them). */
    @Synchronized
    fun updateNote(questionId: String?, text: String?, pictures: List<String>?) {
        dao().updateNotes(text, if (pictures == null) null else JsonUtils.toJson(pictures), questionId)
    }
}
