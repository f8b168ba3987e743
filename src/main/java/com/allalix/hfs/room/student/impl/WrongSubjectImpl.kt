/*
 * Keeps the wrong-question subjects stored in StudentDataBase in step with lists fetched
 * elsewhere, converting between WrongSubjectDb rows and WrongSubject objects and attaching
 * semester lists from WrongSemesterImpl. saveAll replaces every stored subject but carries each
 * subject's read flag over, markAsRead and updateNoReviewCount edit single rows, and the getters
 * read rows back. Public methods are @Synchronized on this object, and saveAll and
 * updateNoReviewCount also lock the DAO instance.
 */
package com.allalix.hfs.room.student.impl

import com.google.gson.reflect.TypeToken
import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.WrongSubjectDb
import com.allalix.networkmodule.utils.JsonUtils
import com.allalix.utils.ListUtils
import com.allalix.yxrequest.wrongItems.entity.WrongSubject

object WrongSubjectImpl {

    @Synchronized
    fun reset() {
    }

    @Synchronized
    fun deleteAll() {
        StudentDataBase.getInstance().wrongSubjectDao().deleteAll()
    }

    /**
     * Returns null when ListUtils reports no converted rows; otherwise each subject gets its own
     * semester lookup.
     */
    @Synchronized
    fun getAllWithSemesters(): List<WrongSubject>? {
        val subjects = toWrongSubjects(StudentDataBase.getInstance().wrongSubjectDao().getAll())
        if (ListUtils.isEmpty(subjects)) {
            return null
        }
        subjects!!.forEach {
            it.semesterList = WrongSemesterImpl.getSemesterList(it.subject)
        }
        return subjects
    }

    @Synchronized
    fun saveAll(list: List<WrongSubject>?) {
        synchronized(StudentDataBase.getInstance().wrongSubjectDao()) {
            // Snapshot taken before the wipe: each stored subject's wrongNum summed over its
            // semesters plus its read flag, keyed by subject name.
            var datas = getAllWithSemesters()
            //每个科目的错题数和已读状态
            var errorNumMap = HashMap<String, ErrorNumRead>()
            if (!ListUtils.isEmpty(datas)) {
                //清除数据库
                datas!!.forEach {
                    val count = it.semesterList.sumBy {
                        it.wrongNum
                    }
                    errorNumMap.put(it.subject, ErrorNumRead(count, it.isNewWrongRead))
                }
                // Subject and semester rows are both cleared, but this method re-inserts only
                // subject rows.
                deleteAll()
                WrongSemesterImpl.deleteAll()

            }
            if (list != null) {
                val wrongSubjectDBS = ArrayList<WrongSubjectDb>()
                list.forEach {
                    val wrongSubjectDB = WrongSubjectDb()

                    wrongSubjectDB.subject = it.subject
                    wrongSubjectDB.noReview = it.noReview
                    wrongSubjectDB.rank = it.rank
                    val semesterList = it.semesterList
                    // Sorting is in place, so the caller's semester and exam lists come back
                    // reordered.
                    semesterList.sort()
                    val totalWrongNum = WrongSemesterImpl.getLatestWrongNum(it.subject, semesterList)
                    // The read flag survives only if the subject was read before and its new total
                    // is not larger: read with 5 wrongs and a new total of 5 stays read, while 6
                    // becomes unread. A subject not stored before starts unread.
                    if (errorNumMap.containsKey(it.subject)) {
                        val errorNumRead = errorNumMap[it.subject]!!
                        wrongSubjectDB.isNewWrongRead = errorNumRead.isRead && totalWrongNum <= errorNumRead.errorNum
                    } else {
                        wrongSubjectDB.isNewWrongRead = false
                    }
                    val examList = it.examList
                    examList.sort()
                    // Exams are kept as one JSON string column and parsed back in toWrongSubject.
                    wrongSubjectDB.examList = JsonUtils.toJson(examList)
                    wrongSubjectDBS.add(wrongSubjectDB)
                }
                StudentDataBase.getInstance().wrongSubjectDao().insertAll(wrongSubjectDBS)

            }
        }
    }

    private fun toWrongSubjects(list: List<WrongSubjectDb>?): List<WrongSubject>? {

        if (list == null) {
            return null
        }
        val wrongSubjects = ArrayList<WrongSubject>()
        // Null rows are dropped, and an empty row list gives an empty list, not null.
        list.forEach {
            toWrongSubject(it)?.apply {
                wrongSubjects.add(this)
            }
        }
        return wrongSubjects

    }

    @Synchronized
    fun markAsRead(subject: String): Boolean {
        // True only when an unread row for the subject was found and updated. An empty name or an
        // already read subject gives false.
        if (subject.isEmpty()) {
            return false
        }
        val wrongSubjectDb = StudentDataBase.getInstance().wrongSubjectDao().getBySubjectAndReadState(subject, false)
        wrongSubjectDb?.apply {
            isNewWrongRead = true
            StudentDataBase.getInstance().wrongSubjectDao().update(this)
            return true
        }
        return false
    }

    private fun toWrongSubject(it: WrongSubjectDb?): WrongSubject? {
        if (it == null) {
            return null
        }
        val wrong = WrongSubject()
        wrong.setSubject(it.subject)
        // Each run block skips its setter when the stored value is null, leaving WrongSubject's
        // default.
        run {
            wrong.setNoReview(it.noReview ?: return@run)
        }
        wrong.setRank(it.rank)
        run {
            wrong.setIsNewWrongRead(it.isNewWrongRead ?: return@run)
        }

        var examList: MutableList<WrongSubject.WrongExam>? = null
        // A null or empty column gives a null exam list. The TypeToken keeps the generic element
        // type for Gson.
        if (!it.examList.isNullOrEmpty()) {
            val examListType = object : TypeToken<MutableList<WrongSubject.WrongExam>>() {}.type
            examList = JsonUtils.fromJson<MutableList<WrongSubject.WrongExam>>(it.examList, examListType)
        }
        wrong.setExamList(examList)
        return wrong
    }

    @Synchronized
    fun updateNoReviewCount(subjectName: String, type: Int) {
        synchronized(StudentDataBase.getInstance().wrongSubjectDao()) {
            val wrongSubject = StudentDataBase.getInstance().wrongSubjectDao().getBySubject(subjectName) ?: return
            // A positive type decrements and anything else increments: noReview 3 with type 1
            // becomes 2, and with type 0 becomes 4. A missing row returns without change.
            wrongSubject.noReview = if (type > 0) wrongSubject.noReview!! - 1 else wrongSubject.noReview!! + 1
            StudentDataBase.getInstance().wrongSubjectDao().update(wrongSubject)
        }
    }

    @Synchronized
    fun getWrongSubject(subjectName: String): WrongSubject? {
        // Semesters are attached only when the row exists; otherwise the result is null.
        return toWrongSubject(StudentDataBase.getInstance().wrongSubjectDao().getBySubject(subjectName))?.apply {
            semesterList = WrongSemesterImpl.getSemesterList(subjectName)
        }
    }

    private class ErrorNumRead(var errorNum: Int = 0, var isRead: Boolean = false)


}
