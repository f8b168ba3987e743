package com.allalix.hfs.fudao.datasource.channel.db.entities

import android.arch.persistence.room.Entity

/**
 * The playback video of one session of a lesson, and whether it is downloaded.
 */
@Entity(tableName = "session_playback", primaryKeys = ["lessonId", "sessionId"])
data class SessionPlaybackInfo(
        var lessonId: String = "",
        var sessionId: String = "",
        var videoUrl: String = "",
        var videoSize: Long = 0,
        var downloaded: Boolean = false
)
