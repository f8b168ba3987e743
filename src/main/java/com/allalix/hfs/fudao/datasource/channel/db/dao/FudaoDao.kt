/*
 * Room access to the four class-room tables (courseware, playback rates, judge marks and board
 * questions), each with read-all, write and delete-all. The methods are blocking, so Room requires
 * them off the main thread unless the database allows main-thread queries.
 */
package com.allalix.hfs.fudao.datasource.channel.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.allalix.hfs.fudao.datasource.channel.db.entities.CourseWare
import com.allalix.hfs.fudao.datasource.channel.db.entities.JudgeElement
import com.allalix.hfs.fudao.datasource.channel.db.entities.QuestionElement
import com.allalix.hfs.fudao.datasource.channel.db.entities.RateInfo

/**
 * The class-room state kept by FudaoClassRepository.
 */
@Dao
interface FudaoDao {
    @Query("SELECT * FROM course_ware")
    fun getCourseWares(): List<CourseWare>

    /**
     * REPLACE on id: a courseware opened again overwrites its whole row, page index included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCourseWare(courseWare: CourseWare)

    /**
     * Returns the number of rows changed, 0 when no row matches both id and title; index is quoted
     * because it is an SQL keyword.
     */
    @Query("UPDATE course_ware SET `index` = :index WHERE id = :id AND title = :title")
    fun updateCourseIndex(id: String, title: String, index: Int): Int

    @Query("DELETE FROM course_ware")
    fun deleteAllCourseWares()

    @Query("SELECT * FROM rate_info")
    fun getRateInfos(): List<RateInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateRateInfo(rateInfo: RateInfo)

    @Query("DELETE FROM rate_info")
    fun deleteAllRateInfos()

    @Query("SELECT * FROM judge_element")
    fun getJudgeElements(): List<JudgeElement>

    /**
     * Matches the exact rectangle and returns null when none matches; left and right are quoted as
     * SQL keywords.
     */
    @Query("SELECT * FROM judge_element WHERE `left` = :left AND top = :top AND `right` = :right AND bottom = :bottom LIMIT 1")
    fun findJudgeElement(left: Int, top: Int, right: Int, bottom: Int): JudgeElement?

    @Insert
    fun insertJudgeElement(element: JudgeElement)

    /**
     * Updates by uid, so pass the element returned by findJudgeElement, not a fresh one whose uid
     * is 0.
     */
    @Update
    fun updateJudgeElement(element: JudgeElement)

    @Query("DELETE FROM judge_element")
    fun deleteAllJudgeElements()

    @Query("SELECT * FROM question_element")
    fun getQuestionElements(): List<QuestionElement>

    @Query("SELECT * FROM question_element WHERE `left` = :left AND top = :top AND `right` = :right AND bottom = :bottom LIMIT 1")
    fun findQuestionElement(left: Int, top: Int, right: Int, bottom: Int): QuestionElement?

    @Insert
    fun insertQuestionElement(element: QuestionElement)

    @Update
    fun updateQuestionElement(element: QuestionElement)

    @Query("DELETE FROM question_element")
    fun deleteAllQuestionElements()
}
