package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.WrongSemesterDb
import com.allalix.yxrequest.wrongItems.entity.WrongSemester

/**
 * The semesters of each subject's wrong items, kept beside the subjects of WrongSubjectImpl.
 */
object WrongSemesterImpl {

    @Synchronized
    fun deleteAll() {
        StudentDataBase.getInstance().getWrongSemesterDbDao().deleteAll()
    }

    /** The stored semesters of a subject in the order they were saved; empty when none. */
    @Synchronized
    fun getSemesterList(subject: String?): MutableList<WrongSemester> {
        val semesters = ArrayList<WrongSemester>()
        StudentDataBase.getInstance().getWrongSemesterDbDao().getBySubject(subject)?.forEach {
            semesters.add(WrongSemester().apply {
                name = it.name
                wrongNum = it.wrongNum ?: 0
                reviewNum = it.reviewNum ?: 0
            })
        }
        return semesters
    }

    /**
     * Stores the subject's latest semesters in place of its old ones and returns their wrong
     * items in all (the count WrongSubjectImpl compares with the last read one).
     */
    @Synchronized
    fun getLatestWrongNum(subject: String?, semesters: List<WrongSemester>?): Int {
        val dao = StudentDataBase.getInstance().getWrongSemesterDbDao()
        dao.deleteBySubject(subject)
        if (semesters.isNullOrEmpty()) {
            return 0
        }
        val rows = semesters.map {
            WrongSemesterDb().apply {
                this.subject = subject
                name = it.name
                wrongNum = it.wrongNum
                reviewNum = it.reviewNum
            }
        }
        dao.insertAll(rows)
        return semesters.sumBy { it.wrongNum }
    }
}
