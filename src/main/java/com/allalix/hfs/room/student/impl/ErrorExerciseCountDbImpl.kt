package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.ErrorExerciseCountDb
import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem

/**
 * The cached counts of error-book use per period (error_exercise_count_table).
 * One row an item; an item's dateType and targetType (the subject) say which list it is in.
 */
object ErrorExerciseCountDbImpl {

    private fun dao() = StudentDataBase.db.getErrorExerciseCountDao()

    /** Removes the list of one period kind (dateType) and subject. */
    @Synchronized
    fun delete(dateType: Int, subjectId: Int) {
        dao().deleteByDateAndTargetType(dateType, subjectId)
    }

    /** Null items are skipped; the order of the list is kept. */
    @Synchronized
    fun insertAll(items: List<ErrorExerciseCountItem?>?) {
        val rows = items?.filterNotNull()?.map { RowCopier.toRow(it, ErrorExerciseCountDb::class.java) } ?: return
        if (rows.isNotEmpty()) {
            dao().insertAndReturnIds(rows)
        }
    }

    /** The list of one period kind and subject, in the order stored; empty when none. */
    @Synchronized
    fun query(subjectId: Int, dateType: Int): MutableList<ErrorExerciseCountItem> {
        val rows = dao().queryByDateAndTargetType(dateType, subjectId) ?: return ArrayList()
        return rows.mapTo(ArrayList()) { RowCopier.fromRow(it, ErrorExerciseCountItem::class.java) }
    }
}
