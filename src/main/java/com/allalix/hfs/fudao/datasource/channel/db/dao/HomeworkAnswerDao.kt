/*
 * Room access to homework_answer rows, keyed by homework id, style, question index and question id
 * together.
 */
package com.allalix.hfs.fudao.datasource.channel.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.allalix.hfs.fudao.datasource.channel.db.entities.HomeworkAnswerInfo

/**
 * The homework answers kept by HomeworkAnswerCacheImpl.
 */
@Dao
interface HomeworkAnswerDao {
    /**
     * Matches all four key columns, so at most one row can match; null when none does.
     */
    @Query("SELECT * FROM homework_answer WHERE homeworkId = :homeworkId AND style = :style AND questionIndex = :index AND questionId = :questionId LIMIT 1")
    fun queryAnswer(homeworkId: String, style: Int, index: Int, questionId: String): HomeworkAnswerInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAnswer(info: HomeworkAnswerInfo)

    /**
     * Matches by the composite key and changes nothing when no such row exists, unlike
     * insertAnswer.
     */
    @Update
    fun updateAnswer(info: HomeworkAnswerInfo)
}
