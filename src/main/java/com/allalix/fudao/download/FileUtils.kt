package com.allalix.fudao.download

import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import java.io.File

/**
 * The files of a downloaded lesson: its session videos under the playback cache, in a folder
 * named after the lesson (lessonId/sessionId.mp4, as DownloadManager saves them). Callers ask
 * under several names; all of them mean "a video of the lesson is on disk".
 */
object FileUtils {
    private fun lessonDir(lesson: HistoryLessonInfo) = File(DownloadManager.parentFile, lesson.lessonId)

    fun isDownloaded(lesson: HistoryLessonInfo): Boolean =
            lesson.sessionIds.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                    .any { File(lessonDir(lesson), "$it.mp4").isFile }

    fun isLessonFileExists(lesson: HistoryLessonInfo) = isDownloaded(lesson)

    fun checkLessonFiles(lesson: HistoryLessonInfo) = isDownloaded(lesson)

    fun hasLocalFiles(lesson: HistoryLessonInfo) = isDownloaded(lesson)

    fun playbackFileReady(lesson: HistoryLessonInfo) = isDownloaded(lesson)

    /** Deletes the lesson's folder with its videos. */
    fun deleteFile(lesson: HistoryLessonInfo): Boolean = lessonDir(lesson).deleteRecursively()

    fun delete(lesson: HistoryLessonInfo) = deleteFile(lesson)
}
