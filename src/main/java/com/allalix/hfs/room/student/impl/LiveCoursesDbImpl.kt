/*
 * Caches live course lists per tab code in the student Room database, turning LiveSubjectInfo
 * objects into LiveCoursesDb rows and back. replaceCourses wipes a tab and writes the new list,
 * getCourses reads a tab back, and updateSignUp patches one stored course after a sign-up or
 * cancel. Public methods are @Synchronized on this object, and the write path also locks the DAO
 * instance. Teacher objects are stored as JSON strings and parsed again on read.
 */
package com.allalix.hfs.room.student.impl

import com.google.gson.reflect.TypeToken
import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.LiveCoursesDb
import com.allalix.networkmodule.utils.JsonUtils
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo

object LiveCoursesDbImpl {

    /**
     * The delete runs before the insert, so rows of this tab that are missing from the new list
     * are dropped. An empty list leaves the tab with no rows: convertToEntities returns null, so
     * the insert is skipped.
     */
    @Synchronized
    fun replaceCourses(tabCode: Int, liveSubjectInfos: List<LiveSubjectInfo>) {
        StudentDataBase.db.liveCoursesDao().apply {
            // Inside apply, this is the DAO, so this block also holds the DAO's monitor.
            synchronized(this) {
                // An IllegalStateException from either step is swallowed; if it comes from
                // insertAll, the delete has already run.
                try {
                    deleteByTabCode(tabCode)
                    convertToEntities(liveSubjectInfos, tabCode)?.let {
                        insertAll(it)
                    }
                } catch (e: IllegalStateException) {
                    // intentional blank
                }
            }
        }
    }

    /**
     * Always returns a new mutable list, which is empty when the DAO gives null or no rows.
     */
    @Synchronized
    fun getCourses(tabCode: Int): MutableList<LiveSubjectInfo> {
        val courses = ArrayList<LiveSubjectInfo>()
        StudentDataBase.db.liveCoursesDao().loadByTabCode(tabCode)?.let {
            courses.addAll(it.toList().map {
                convert2Entity(it)
            })
        }
        return courses
    }

    /**
     * Does nothing when no row matches tabCode and courseId; when several match, only the first
     * supplies the current count. The sign-up flag is written as 1 or 0.
     */
    @Synchronized
    fun updateSignUp(tabCode: Int, courseId: String, signedUp: Boolean) {
        StudentDataBase.db.liveCoursesDao().apply {
            loadByTypeAndCourseId(tabCode, courseId)?.let {
                if (it.isEmpty()) {
                    return
                }
                val courseDb = it[0]
                // studentNumber must be non-null here. For example, a stored 12 is written as 13 on
                // sign-up and as 11 on cancel.
                updateSignUpAndStudentNumber(tabCode, courseId, if (signedUp) 1 else 0, courseDb.studentNumber!!.toInt() + (if (signedUp) 1 else -1))
            }
        }
    }

    /**
     * A null row yields a default LiveSubjectInfo. Nullable fields are copied only when set, so
     * unset ones keep LiveSubjectInfo's defaults; numeric ones are converted with toInt or
     * toFloat.
     */
    private fun convert2Entity(liveCoursesDb: LiveCoursesDb?): LiveSubjectInfo {
        if (liveCoursesDb == null) {
            return LiveSubjectInfo()
        }
        val courseInfo = LiveSubjectInfo()

        liveCoursesDb.endTime?.let {
            courseInfo.endTime = it
        }
        liveCoursesDb.studentNumber?.let {
            courseInfo.studentNumber = it.toInt()
        }
        courseInfo.subject = liveCoursesDb.subject
        liveCoursesDb.sessionCount?.let {
            courseInfo.sessionCount = it.toInt()
        }
        courseInfo.id = liveCoursesDb.courseId
        courseInfo.name = liveCoursesDb.name
        courseInfo.grade = liveCoursesDb.grade
        liveCoursesDb.isSignedUp?.let {
            courseInfo.isIsSignedUp = it
        }
        liveCoursesDb.price?.let {
            courseInfo.price = it.toFloat()
        }
        liveCoursesDb.promotionPrice?.let {
            courseInfo.promotionPrice = it.toFloat()
        }
        liveCoursesDb.memberDiscount?.let {
            courseInfo.memberDiscount = it.toFloat()
        }
        liveCoursesDb.startTime?.let {
            courseInfo.startTime = it
        }
        liveCoursesDb.type?.let {
            courseInfo.type = it.toInt()
        }
        liveCoursesDb.lastModifyTime?.let {
            courseInfo.lastModifyTime = it
        }
        liveCoursesDb.offShelfCountDown?.let {
            courseInfo.offShelfCountDown = it
        }
        liveCoursesDb.liveCourseMemberPrice?.let {
            courseInfo.liveCourseMemberPrice = it.toFloat()
        }
        if (liveCoursesDb.teacherInfo != null) {
            courseInfo.teacher = JsonUtils.fromJson(liveCoursesDb.teacherInfo, LiveSubjectInfo.Teacher::class.java)
        }
        // The TypeToken keeps the List element type at runtime, so the JSON array parses into
        // Teacher objects; a null column sets teachers to null.
        courseInfo.teachers =
            if (liveCoursesDb.teacherInfos != null) JsonUtils.fromJson<List<LiveSubjectInfo.Teacher>>(
                liveCoursesDb.teacherInfos,
                object : TypeToken<List<LiveSubjectInfo.Teacher>>() {}.type
            ) else null

        return courseInfo
    }

    /**
     * Returns null for null or empty input. It sets tabCode on each input object before
     * converting, so the caller's objects are changed. convertToEntity never returns null, so
     * every item gets a row.
     */
    private fun convertToEntities(liveSubjectInfos: List<LiveSubjectInfo>?, tabCode: Int): List<LiveCoursesDb>? {
        if (liveSubjectInfos.isNullOrEmpty()) {
            return null
        }
        val liveCourses = ArrayList<LiveCoursesDb>()
        liveSubjectInfos.forEach {
            it.tabCode = tabCode
            val entity = convertToEntity(it)
            entity?.let { courseDb ->
                liveCourses.add(courseDb)
            }
        }
        return liveCourses
    }

    /**
     * Teacher fields are serialized to JSON only when non-null; otherwise those columns keep the
     * values LiveCoursesDb() gave them.
     */
    private fun convertToEntity(courseInfo: LiveSubjectInfo): LiveCoursesDb? {
        val liveCoursesDb = LiveCoursesDb()
        liveCoursesDb.courseId = courseInfo.id
        liveCoursesDb.name = courseInfo.name
        liveCoursesDb.endTime = courseInfo.endTime
        liveCoursesDb.grade = courseInfo.grade
        liveCoursesDb.isSignedUp = courseInfo.isIsSignedUp
        liveCoursesDb.price = courseInfo.price
        liveCoursesDb.promotionPrice = courseInfo.promotionPrice
        liveCoursesDb.memberDiscount = courseInfo.memberDiscount
        liveCoursesDb.sessionCount = courseInfo.sessionCount
        liveCoursesDb.startTime = courseInfo.startTime
        liveCoursesDb.lastModifyTime = courseInfo.lastModifyTime
        liveCoursesDb.studentNumber = courseInfo.studentNumber
        liveCoursesDb.studentNumberLimit = courseInfo.studentNumberLimit
        liveCoursesDb.subject = courseInfo.subject
        liveCoursesDb.type = courseInfo.type
        courseInfo.teachers?.let {
            liveCoursesDb.teacherInfos = JsonUtils.toJson(it)
        }
        courseInfo.teacher?.let {
            liveCoursesDb.teacherInfo = JsonUtils.toJson(it)
        }
        liveCoursesDb.offShelfCountDown = courseInfo.offShelfCountDown
        liveCoursesDb.liveCourseMemberPrice = courseInfo.liveCourseMemberPrice
        liveCoursesDb.tabCode = courseInfo.tabCode
        liveCoursesDb.commonDiscount = courseInfo.commonDiscount
        return liveCoursesDb
    }
}
