package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.WeakKnowledgePointDb
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo

/**
 * The cached weak knowledge points: one row a point, grouped back by subject when read.
 * The answer gives a point no id of its own, so a row's knowledgeId column keeps the code of
 * the subject the point belongs to.
 */
object WeakKnowledgePointImpl {

    @Synchronized
    fun deleteAll() {
        StudentDataBase.db.getWeakKnowledgePointDbDao().deleteAll()
    }

    /** Null subjects and null points are skipped; the order of the list is kept. */
    @Synchronized
    fun insertAll(infos: List<WeakKnowledgePointInfo>?) {
        if (infos.isNullOrEmpty()) {
            return
        }
        val rows = ArrayList<WeakKnowledgePointDb>()
        infos.forEach { info ->
            info?.knowledges?.forEach { point ->
                if (point != null) {
                    rows.add(WeakKnowledgePointDb().apply {
                        knowledgeId = info.subjectCode.toLong()
                        subject = info.subject
                        name = point.name
                        score = point.score
                        chance = point.chance
                        level = point.level
                    })
                }
            }
        }
        if (rows.isNotEmpty()) {
            StudentDataBase.db.getWeakKnowledgePointDbDao().insertAll(rows)
        }
    }

    /** One entry a subject, in the order the subjects were first stored; empty when nothing is cached. */
    @Synchronized
    fun getAll(): MutableList<WeakKnowledgePointInfo> {
        val bySubject = LinkedHashMap<String, WeakKnowledgePointInfo>()
        StudentDataBase.db.getWeakKnowledgePointDbDao().getAll()?.forEach { row ->
            val code = row.knowledgeId?.toInt() ?: 0
            val info = bySubject.getOrPut("$code/${row.subject}") {
                WeakKnowledgePointInfo().apply {
                    subject = row.subject
                    subjectCode = code
                    knowledges = ArrayList()
                }
            }
            info.knowledges.add(WeakKnowledgePointInfo.KnowledgePoint().apply {
                name = row.name
                score = row.score ?: 0f
                chance = row.chance ?: 0f
                level = row.level ?: 0
            })
        }
        return ArrayList(bySubject.values)
    }
}
