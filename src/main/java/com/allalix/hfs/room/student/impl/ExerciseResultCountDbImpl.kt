package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.ExerciseResultCountDb
import com.allalix.yxrequest.raise.entity.ExerciseResultItem

/**
 * The cached results of the knowledge practices per period (exercise_result_count_table).
 * One row an item; an item's dateType and targetType (the subject) say which list it is in.
 */
object ExerciseResultCountDbImpl {

    private fun dao() = StudentDataBase.db.getExerciseResultCountDao()

    /** Removes the list of one period kind (dateType) and subject. */
    @Synchronized
    fun delete(dateType: Int, subjectId: Int) {
        dao().deleteByDateAndTargetType(dateType, subjectId)
    }

    /** Null items are skipped; the order of the list is kept. */
    @Synchronized
    fun insertAll(items: List<ExerciseResultItem?>?) {
        val rows = items?.filterNotNull()?.map { RowCopier.toRow(it, ExerciseResultCountDb::class.java, "knowledgeInfos") } ?: return
        if (rows.isNotEmpty()) {
            dao().insertAndReturnIds(rows)
        }
    }

    /** The list of one period kind and subject, in the order stored; empty when none. */
    @Synchronized
    fun query(dateType: Int, subjectId: Int): MutableList<ExerciseResultItem> {
        val rows = dao().queryByDateAndTargetType(dateType, subjectId) ?: return ArrayList()
        return rows.mapTo(ArrayList()) { RowCopier.fromRow(it, ExerciseResultItem::class.java, "knowledgeInfos") }
    }
}
