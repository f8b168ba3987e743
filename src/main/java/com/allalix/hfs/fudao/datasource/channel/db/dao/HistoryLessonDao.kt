package com.allalix.hfs.fudao.datasource.channel.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo

/**
 * The lessons whose playbacks are (being) downloaded (PlaybackRepository).
 */
@Dao
interface HistoryLessonDao {
    @Query("SELECT * FROM history_lesson WHERE lessonId = :lessonId LIMIT 1")
    fun getHistoryLessonInfo(lessonId: String): HistoryLessonInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryLesson(info: HistoryLessonInfo)

    @Query("UPDATE history_lesson SET currentProgress = :progress WHERE lessonId = :lessonId")
    fun updateProgress(lessonId: String, progress: Int)

    @Query("DELETE FROM history_lesson WHERE lessonId IN (:lessonIds)")
    fun deleteHistoryLessons(lessonIds: List<String>)

    @Query("UPDATE history_lesson SET status = :progress WHERE lessonId = :lessonId")
    fun setPlaybackProgress(lessonId: String, progress: Int)

    /**
     * Every kept lesson up to the given download status (callers pass 5, downloaded): a guess at
     * the meaning of the argument, which callers filter further.
     */
    @Query("SELECT * FROM history_lesson WHERE status <= :status ORDER BY startTime DESC")
    fun getAllHistoryLessons(status: Int): List<HistoryLessonInfo>

    /**
     * The kept lessons in the given download status (callers pass 5, downloaded).
     */
    @Query("SELECT * FROM history_lesson WHERE status = :status ORDER BY startTime DESC")
    fun getCachedHistoryLessons(status: Int): List<HistoryLessonInfo>
}
