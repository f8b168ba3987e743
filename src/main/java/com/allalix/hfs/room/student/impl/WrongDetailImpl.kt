/*
 * Keeps each subject's wrong items as rows and turns them back into WrongDetail objects. Reads,
 * counts and the note and master updates each find rows through the DAO and convert them one at a
 * time. toDb copies the plain fields directly. It stores the nested parts (remarks, knowledges,
 * pictures, answer arrays, note pictures) as JSON text taken from gson's tree of the item.
 * toWrongDetail rebuilds a JSON object from the columns and parses that text back, so gson can
 * fill a WrongDetail. The row's own id never reaches the returned items.
 */
package com.allalix.hfs.room.student.impl

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.WrongDetailDb
import com.allalix.networkmodule.utils.JsonUtils
import com.allalix.yxrequest.wrongItems.entity.WrongDetail

/**
 * The wrong items of each subject (`wrong_detail_table_v1`). master 0 is an item still to review,
 * 1 an item marked mastered (the recycle bin). ErrorTask stores a subject's items when they are
 * fetched and a mastered mark when the server accepts it; the screens read them from here.
 */
object WrongDetailImpl {

    private fun dao() = StudentDataBase.getInstance().getWrongDetailDbDao()

    /** The subject's stored items are replaced by the fetched ones. */
    @Synchronized
    fun saveAll(subject: String?, list: List<WrongDetail>?) {
        // All rows of the subject are deleted before the new ones go in. A null or empty list
        // therefore leaves the subject with no stored items.
        val old = dao().findBySubject(subject)
        if (!old.isNullOrEmpty()) {
            dao().deleteAll(old)
        }
        if (!list.isNullOrEmpty()) {
            dao().insertAll(list.map { toDb(subject, it) })
        }
    }

    @Synchronized
    fun getWrongDetails(subject: String?, master: Int): MutableList<WrongDetail> =
            toWrongDetails(dao().findBySubjectAndMaster(subject, master))

    /**
     * Returns the same result as getWrongDetails.
     */
    @Synchronized
    fun getBySubject(subject: String?, master: Int): MutableList<WrongDetail> = getWrongDetails(subject, master)

    @Synchronized
    fun getWrongDetailsBySemester(semesterName: String?, subject: String?, master: Int): MutableList<WrongDetail> =
            toWrongDetails(dao().findBySubjectMasterSemester(subject, master, semesterName))

    @Synchronized
    fun getWrongDetailsByExam(examId: String?, subject: String?, master: Int): MutableList<WrongDetail> =
            toWrongDetails(dao().findByExamIdSubjectMaster(examId, subject, master))

    /**
     * The DAO's null answer is read as zero items.
     */
    @Synchronized
    fun countByExamId(examId: String?, subject: String?, master: Int): Long =
            dao().countByExamIdSubjectMaster(examId, subject, master) ?: 0L

    @Synchronized
    fun countBySemesterName(semesterName: String?, subject: String?, master: Int): Long =
            dao().countBySemesterSubjectMaster(semesterName, subject, master) ?: 0L

    @Synchronized
    fun getByQuestionId(questionId: String?): WrongDetail? =
            dao().findByQuestionId(questionId)?.let { toWrongDetail(it) }

    /** A null note (deleted) clears both the text and the pictures. */
    @Synchronized
    fun updateNote(questionId: String?, noteText: String?, notePics: List<String>?) {
        val db = dao().findByQuestionId(questionId) ?: return
        db.noteTxt = noteText
        // The pictures are kept as one JSON text. A null list stores null, so toWrongDetail leaves
        // the item's notePics unset.
        db.notePics = if (notePics == null) null else JsonUtils.toJson(notePics)
        dao().update(db)
    }

    @Synchronized
    fun updateMaster(questionId: String?, master: Int) {
        val db = dao().findByQuestionId(questionId) ?: return
        // Only the master column changes; the rest of the row is written back as it was read.
        db.master = master
        dao().update(db)
    }

    /**
     * A null row list gives an empty list. The order is the order the DAO returned.
     */
    private fun toWrongDetails(list: List<WrongDetailDb>?): MutableList<WrongDetail> {
        val details = ArrayList<WrongDetail>()
        list?.forEach { details.add(toWrongDetail(it)) }
        return details
    }

    /**
     * A missing member or JSON null becomes a null column, not the text "null". toWrongDetail
     * relies on this: it parses only non-null columns.
     */
    private fun json(element: JsonElement?): String? =
            if (element == null || element.isJsonNull) null else JsonUtils.toJson(element)

    private fun toDb(subject: String?, detail: WrongDetail): WrongDetailDb {
        // The gson tree gives the nested fields as JSON elements under their serialized names,
        // such as myAnswerArr, without naming their types here.
        val json = JsonUtils.gson.toJsonTree(detail).asJsonObject
        return WrongDetailDb().apply {
            this.subject = subject
            questionId = detail.questionId
            semesterName = detail.semesterName
            examTime = detail.examTime
            examId = detail.examId
            examType = detail.examType
            remark = json(json.get("remark"))
            remark2 = json(json.get("remark2"))
            shortName = detail.shortName
            score = detail.score
            realScore = detail.realScore
            type = detail.type
            myAnswer = detail.myAnswer
            answer = detail.answer
            knowledges = json(json.get("knowledges"))
            master = detail.master
            notePics = json(json.get("notePics"))
            noteTxt = detail.noteText
            classNum = detail.classNum
            classScore = detail.classScore
            classManFen = detail.classManfen
            // gradeNum is stored as an Int column.
            gradeNum = detail.gradeNum.toInt()
            gradeScore = detail.gradeScore
            gradeManFen = detail.gradeManfen
            pictures = json(json.get("pictures"))
            myAnswers = json(json.get("myAnswerArr"))
            xbAnswers = json(json.get("xbAnswers"))
            questionType = detail.questionType
        }
    }

    private fun toWrongDetail(db: WrongDetailDb): WrongDetail {
        // Every key must equal the serialized name of a WrongDetail field, or gson drops that
        // value silently. A null column becomes JSON null, which gson reads as null for an object
        // field and ignores for a primitive field, leaving its initial value.
        val json = JsonObject()
        json.addProperty("questionId", db.questionId)
        json.addProperty("semesterName", db.semesterName)
        json.addProperty("examTime", db.examTime)
        json.addProperty("examId", db.examId)
        json.addProperty("examType", db.examType)
        json.addProperty("shortName", db.shortName)
        json.addProperty("score", db.score)
        json.addProperty("realScore", db.realScore)
        json.addProperty("type", db.type)
        json.addProperty("myAnswer", db.myAnswer)
        json.addProperty("answer", db.answer)
        json.addProperty("master", db.master)
        json.addProperty("noteText", db.noteTxt)
        json.addProperty("classNum", db.classNum)
        json.addProperty("classScore", db.classScore)
        json.addProperty("classManfen", db.classManFen)
        json.addProperty("gradeNum", db.gradeNum)
        json.addProperty("gradeScore", db.gradeScore)
        json.addProperty("gradeManfen", db.gradeManFen)
        json.addProperty("questionType", db.questionType)
        // Each key here matches the one toDb read from the tree, for example the myAnswers column
        // goes back under myAnswerArr.
        mapOf("remark" to db.remark, "remark2" to db.remark2, "knowledges" to db.knowledges,
                "notePics" to db.notePics, "pictures" to db.pictures, "myAnswerArr" to db.myAnswers,
                "xbAnswers" to db.xbAnswers).forEach { (key, value) ->
            if (value != null) {
                // The text was written by json() or updateNote, so it parses back into the array
                // or object it came from.
                json.add(key, JsonParser().parse(value))
            }
        }
        return JsonUtils.gson.fromJson(json, WrongDetail::class.java)
    }
}
