package com.allalix.fudao.download

import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.util.concurrent.ConcurrentHashMap

/**
 * Follows one lesson's session downloads (run one after another) and posts the lesson's progress
 * in percent: bytes saved so far, starting from the bytes earlier runs saved (startOffset), over
 * the size of all its videos (totalSize).
 */
class DefaultDownloadHandler(private val lessonId: String,
                             startOffset: Long,
                             private val totalSize: Long,
                             @Suppress("unused") private val playbackDataSource: PlaybackDataSource) : DownloadListener1() {
    @Volatile
    private var saved = startOffset
    private val taskOffsets = ConcurrentHashMap<Int, Long>()
    private var lastPosted = -1

    fun calcProgress(): Int = if (totalSize <= 0) 0 else (saved * 100 / totalSize).toInt().coerceIn(0, 100)

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
        // Bytes this task already had are counted in startOffset.
        taskOffsets[task.id] = currentOffset
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        val before = taskOffsets.put(task.id, currentOffset) ?: currentOffset
        saved += currentOffset - before
        val progress = calcProgress()
        if (progress != lastPosted) {
            lastPosted = progress
            RxBus.post(DownloadEvent(lessonId, progress, 2))
        }
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
        taskOffsets.remove(task.id)
    }
}
