/*
 * Room access to the per-session playback rows of lessons, keyed by lesson id and session id.
 */
package com.allalix.hfs.fudao.datasource.channel.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.allalix.hfs.fudao.datasource.channel.db.entities.SessionPlaybackInfo

/**
 * The session playbacks of downloaded lessons (PlaybackRepository).
 */
@Dao
interface PlaybackDownloadDao {
    @Query("SELECT * FROM session_playback WHERE lessonId = :lessonId")
    fun getSessionPlaybackInfos(lessonId: String): List<SessionPlaybackInfo>

    /**
     * REPLACE on the key pair: re-inserting a session overwrites its URL, size and downloaded
     * flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSessionPlaybackInfos(infos: List<SessionPlaybackInfo>)
}
