package com.allalix.hfs.fudao.datasource.channel.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackRecordInfo
import java.io.Serializable

/**
 * A lesson whose playback was fetched for download: what the download list shows, its download
 * status (5 = downloaded, see OfflineLessonFragment), progress and its sessions.
 */
@Entity(tableName = "history_lesson")
data class HistoryLessonInfo(
        var lessonName: String = "",
        var lessonType: Int = 0,
        var subject: String = "",
        @PrimaryKey var lessonId: String = "",
        var startTime: Long = 0,
        var teacher: String = "",
        var lessonNo: Int = 0,
        var status: Int = 0,
        var currentProgress: Int = 0,
        var playbackProgress: Int = 0,
        var sessionIds: String = "",
        var sessionsInfo: String = ""
) : Serializable {
    /**
     * The session playbacks that are ready (set after a fetch, not kept).
     */
    @Ignore
    var playbackInfos: List<PlaybackRecordInfo>? = null
}
