package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.PractiseRecordDb
import com.allalix.yxrequest.raise.entity.PractiseRecord
import com.allalix.yxrequest.raise.entity.pk.JoinPk
import com.allalix.yxrequest.raise.entity.question.Specific

/**
 * The cached practice records (practise_record_table), one row a record; the practise type tells
 * the lists apart (0 correct, 1 subject, 2 knowledge).
 */
object PractiseRecordDbIml {

    private fun dao() = StudentDataBase.db.getPractiseRecordDbDao()

    /** A practice just started or opened: its id, subject, question count and type. */
    @Synchronized
    fun insert(specific: Specific?) {
        if (specific == null) {
            return
        }
        dao().insertAll(PractiseRecordDb().apply {
            practiceId = specific.practiceId
            practiseType = specific.practiseType
            subject = specific.subject
            totalCount = specific.totalCount
            time = System.currentTimeMillis()
        })
    }

    /** A PK just joined: its id is the practice's id. */
    @Synchronized
    fun insert(joinPk: JoinPk?) {
        if (joinPk == null) {
            return
        }
        dao().insertAll(PractiseRecordDb().apply {
            practiceId = joinPk.id
            practiseType = joinPk.practiseType
            time = System.currentTimeMillis()
        })
    }

    /** Null records are skipped. */
    @Synchronized
    fun insertAll(records: List<PractiseRecord?>?) {
        val rows = records?.filterNotNull()?.map { toDb(it) } ?: return
        if (rows.isNotEmpty()) {
            dao().insertAll(*rows.toTypedArray())
        }
    }

    @Synchronized
    fun deleteByType(type: Int) {
        dao().deleteByType(type)
    }

    @Synchronized
    fun deleteByPractiseType(type: Int) {
        dao().deleteByType(type)
    }

    @Synchronized
    fun deleteAll() {
        dao().deleteAll()
    }

    /** The subject practices (type 1) of one subject. */
    @Synchronized
    fun deleteBySubject(subject: Int) {
        dao().deleteBySubject(subject)
    }

    /** The cached records of the given practise type, in the order they were stored. */
    @Synchronized
    fun getRecordsBySubject(type: Int): MutableList<PractiseRecord> =
        dao().findByType(type)?.map { fromDb(it) }?.toMutableList() ?: ArrayList()

    /** The cached record of one practice (the latest stored), or null when it is not stored. */
    @Synchronized
    fun queryByPractiseId(practiceId: String?): PractiseRecord? {
        if (practiceId == null) return null
        return dao().findByPracticeId(practiceId)?.lastOrNull()?.let { fromDb(it) }
    }

    private fun toDb(record: PractiseRecord) = PractiseRecordDb().apply {
        practiseType = record.practiseType
        practiceId = record.practiceId
        time = record.time
        subject = record.subject
        deadline = record.deadline.toLong()
        submitStatus = record.submitStatus
        correctStatus = record.correctStatus
        payStatus = record.payStatus
        totalCount = record.totalCount
        rightCount = record.rightCount
        knowledgeName = record.knowledgeName
    }

    private fun fromDb(row: PractiseRecordDb) = PractiseRecord().apply {
        practiseType = row.practiseType ?: 0
        practiceId = row.practiceId
        time = row.time ?: 0L
        subject = row.subject ?: 0
        deadline = row.deadline?.toInt() ?: 0
        submitStatus = row.submitStatus ?: 0
        correctStatus = row.correctStatus ?: 0
        payStatus = row.payStatus ?: 0
        totalCount = row.totalCount ?: 0
        rightCount = row.rightCount ?: 0
        knowledgeName = row.knowledgeName
    }
}
