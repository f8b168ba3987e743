package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.IntelligentExerciseCountDb
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem

/**
 * The cached counts of intelligent-practice questions per period (intelligent_exercise_count_table).
 * One row an item; an item's dateType and targetType (the subject) say which list it is in.
 */
object IntelligentExerciseCountDbImpl {

    private fun dao() = StudentDataBase.db.getIntelligentExerciseCountDao()

    /** Removes the list of one period kind (dateType) and subject. */
    @Synchronized
    fun delete(dateType: Int, subjectId: Int) {
        dao().deleteByDateAndTargetType(dateType, subjectId)
    }

    /** Null items are skipped; the order of the list is kept. */
    @Synchronized
    fun insertAll(items: List<IntelligentExerciseCountItem?>?) {
        val rows = items?.filterNotNull()?.map { RowCopier.toRow(it, IntelligentExerciseCountDb::class.java, "difficultyInfos") } ?: return
        if (rows.isNotEmpty()) {
            dao().insert(rows)
        }
    }

    /** The list of one period kind and subject, in the order stored; empty when none. */
    @Synchronized
    fun query(dateType: Int, subjectId: Int): MutableList<IntelligentExerciseCountItem> {
        val rows = dao().queryByDateAndTargetType(dateType, subjectId) ?: return ArrayList()
        return rows.mapTo(ArrayList()) { RowCopier.fromRow(it, IntelligentExerciseCountItem::class.java, "difficultyInfos") }
    }
}
