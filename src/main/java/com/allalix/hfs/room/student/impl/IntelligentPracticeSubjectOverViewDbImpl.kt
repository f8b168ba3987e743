package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.IntelligentPracticeSubjectOverViewDb
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView

/**
 * The cached overview of the intelligent practice, one row a subject.
 */
object IntelligentPracticeSubjectOverViewDbImpl {

    private fun dao() = StudentDataBase.db.getIntelligentPracticeSubjectOverViewDao()

    @Synchronized
    fun deleteAll() {
        dao().deleteAll()
    }

    /** Null subjects are skipped; the order of the list is kept. */
    @Synchronized
    fun insertAll(subjects: List<IntelligentSubjectOverView.SubjectOverView?>?) {
        val rows = subjects?.filterNotNull()
            ?.map { RowCopier.toRow(it, IntelligentPracticeSubjectOverViewDb::class.java) } ?: return
        if (rows.isNotEmpty()) {
            dao().insert(rows)
        }
    }

    /** In the order stored; empty when none. */
    @Synchronized
    fun getAll(): MutableList<IntelligentSubjectOverView.SubjectOverView> {
        val rows = dao().queryAll() ?: return ArrayList()
        return rows.mapTo(ArrayList()) { RowCopier.fromRow(it, IntelligentSubjectOverView.SubjectOverView::class.java) }
    }
}
