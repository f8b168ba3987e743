/*
 * Keeps one download queue per lesson, keyed by lesson id, and caps how many are started at once
 * with MAX_CONCURRENT_DOWNLOADS. addLesson wraps a lesson in a DownloadContextWrapper and calls
 * notifyDownload, which walks the wrappers and either counts, starts or parks each one. When a
 * wrapper's queue ends, its listener removes it from the map and calls notifyDownload again, so
 * the next waiting lesson starts. Every status change goes through updateState, which writes the
 * state to PlaybackDataSource and posts a DownloadEvent on RxBus from a background thread.
 */
package com.allalix.fudao.download

import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadContextListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import org.jetbrains.anko.doAsync
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Description: 下载管理类
 */
object DownloadManager {
    /**
     * Checked with >=, so no further lesson is started once the scheduled count reaches the
     * limit.
     */
    private const val MAX_CONCURRENT_DOWNLOADS = 2
    /**
     * Resolved from lateInitKodein on first use, so the container must be ready before the first
     * state write or delete.
     */
    private val playbackDataSource by lazy {
        lateInitKodein.direct.instance<PlaybackDataSource>()
    }
    /**
     * Root for all lessons; each lesson's videos go into a subdirectory named by its lessonId.
     */
    val parentFile: File by lazy {
        DownloadUtil.getPlaybackCacheDir()
    }
    /**
     * One wrapper per lesson id; an entry leaves when its queue ends, when it is deleted or
     * stopped, or when it has nothing to download.
     */
    val lessonDownloadContexts = ConcurrentHashMap<String, DownloadContextWrapper>()
    /**
     * Filled in queueEnd when any task failed; nothing in this file removes entries.
     */
    val errorDownloadContexts = ConcurrentHashMap<String, DownloadContextWrapper>()

    fun getDownloadContextCount() = lessonDownloadContexts.size

    @Synchronized
    fun addLesson(lesson: HistoryLessonInfo) {
        // Lessons without playback infos are ignored, which lets createDownloadContext use
        // playbackInfos with !!.
        if (lesson.playbackInfos.isNullOrEmpty()) {
            return
        }
        // A repeated add creates no second wrapper; an idle one, such as a paused lesson, only
        // triggers a new scheduling pass.
        val wrapper = lessonDownloadContexts[lesson.lessonId]
        if (wrapper != null) {
            if (!wrapper.isRunning()) {
                notifyDownload()
            }
            return
        }
        // Set before scheduling; start() overwrites it with 2 if a slot is free.
        lesson.status = 4
        lessonDownloadContexts[lesson.lessonId] = DownloadContextWrapper(lesson)
        notifyDownload()
    }

    // Starts queued downloads oldest first; once the limit is reached the rest are marked as waiting.
    @Synchronized
    private fun notifyDownload() {
        var scheduled = 0
        // Iterates a sorted copy, so removeContext calls made from start() during the loop (the
        // lock is reentrant) do not disturb it. Example: A running, then idle B and C: A counts 1,
        // B starts (2), C gets state 4.
        lessonDownloadContexts.values.sortedBy { it.createdAt }.forEach { contextWrapper ->
            if (contextWrapper.isStopped) {
                return@forEach
            }

            if (contextWrapper.isRunning()) {
                scheduled++
            } else if (scheduled >= MAX_CONCURRENT_DOWNLOADS) {
                updateState(contextWrapper, 4)
            } else {
                contextWrapper.start()
                scheduled++
            }
        }
    }

    @Synchronized
    fun deleteLessons(lessonIds: List<String>) {
        // The body runs on a background thread after this method has returned and released the
        // lock.
        doAsync {
            lessonIds.forEach {
                lessonDownloadContexts[it]?.let { w ->
                    w.pause()
                    lessonDownloadContexts.remove(it)
                    FileUtils.deleteFile(w.lesson)
                }
            }
            // Refills freed slots before the lessons' records are deleted.
            notifyDownload()
            playbackDataSource.deleteHistoryLessons(lessonIds)
        }
    }

    @Synchronized
    fun removeAll() {
        // Unlike deleteLessons, all of this runs on the caller's thread.
        val lessonIds = ArrayList<String>()
        lessonDownloadContexts.values.forEach {
            lessonIds.add(it.lesson.lessonId)
            it.pause()
            FileUtils.deleteFile(it.lesson)
        }

        lessonDownloadContexts.clear()
        playbackDataSource.deleteHistoryLessons(lessonIds)
    }

    @Synchronized
    fun stopLessons(lessonIds: List<String>) {
        doAsync {
            lessonIds.forEach {
                lessonDownloadContexts[it]?.let { w ->
                    w.stop()
                    // Removed after stopping, so a later addLesson builds a fresh wrapper and
                    // context.
                    lessonDownloadContexts.remove(it)
                }
            }
            notifyDownload()
        }
    }

    /**
     * Not synchronized and no rescheduling; with the map cleared there is nothing left to start.
     */
    fun stopAll() {
        lessonDownloadContexts.values.forEach {
            it.stop()
        }
        lessonDownloadContexts.clear()
    }

    /**
     * Called when a queue ends or has nothing to download, so the next lesson can take the slot.
     */
    private fun removeContext(lessonId: String) {
        lessonDownloadContexts.remove(lessonId)
        notifyDownload()
    }

    /**
     * progress is read when the background block runs, not at the call.
     */
    private fun updateState(downloadContext: DownloadContextWrapper, state: Int) {
        doAsync {
            playbackDataSource.setPlaybackProgress(downloadContext.lesson.lessonId, state)
            RxBus.post(DownloadEvent(downloadContext.lesson.lessonId, downloadContext.progress, state))
        }
    }

    /**
     * The DownloadContext is built on the first start() and reused afterwards, so sizes are summed
     * only once.
     */
    class DownloadContextWrapper(val lesson: HistoryLessonInfo) {
        var handler: DefaultDownloadHandler? = null
        var downloadContext: DownloadContext? = null
        var totalVideoSize = 0L
        var isStopped = false
        /**
         * 0 until createDownloadContext has set the handler.
         */
        val progress get() = handler?.calcProgress() ?: 0
        var isPaused = false
        val createdAt = System.currentTimeMillis()

        fun start() {
            if (downloadContext == null) {
                downloadContext = createDownloadContext()
            }
            isStopped = false
            // No session qualified for download: the lesson is dropped from the queue and given
            // state 5 without any transfer.
            if (totalVideoSize <= 0) {
                removeContext(lesson.lessonId)
                updateState(5)
                return
            }
            // Already running: nothing to do, so repeated scheduling passes never start it twice.
            if (downloadContext!!.isStarted) {
                return
            }
            downloadContext!!.startOnSerial(handler)
            lesson.status = 2
            updateState(2)
        }

        fun reset() {
            isStopped = false
            isPaused = false
        }

        /**
         * Differs from pause() only in the flag it sets and the state it posts; queueEnd reads
         * these flags.
         */
        fun stop() {
            isStopped = true
            downloadContext?.stop()
            updateState(3)
        }

        fun pause() {
            isPaused = true
            downloadContext?.stop()
            updateState(1)
        }

        fun isRunning() = downloadContext?.isStarted ?: false

        fun createDownloadContext(): DownloadContext {
            val videoParentFile = File(parentFile, lesson.lessonId)
            val builder = DownloadContext.QueueSet().setParentPathFile(videoParentFile)
                    .setMinIntervalMillisCallbackProcess(150).commit().setListener(object : DownloadContextListener {
                        // Shared by all tasks of this lesson, so one failed session marks the
                        // whole lesson.
                        var hasError = false
                        override fun taskEnd(context: DownloadContext, task: DownloadTask, cause: EndCause,
                                             realCause: Exception?, remainCount: Int) {
                            if (EndCause.ERROR == cause || EndCause.FILE_BUSY == cause) {
                                hasError = true
                            }
                        }

                        // Order matters: error wins over stopped, stopped over paused, otherwise
                        // state 5.
                        override fun queueEnd(context: DownloadContext) {
                            removeContext(lesson.lessonId)
                            if (hasError) {
                                lesson.status = 6
                                updateState(6)
                                errorDownloadContexts[lesson.lessonId] = this@DownloadContextWrapper
                            } else if (isStopped) {
                                updateState(3)
                            } else if (isPaused) {
                                updateState(1)
                            } else {
                                updateState(5)
                            }
                        }
                    })
            // Sum of the offsets already stored for each task, 0 for tasks with no info, so
            // progress can resume from there.
            var totalOffset = 0L
            lesson.playbackInfos!!.forEach {
                val filename = "${it.sessionId}.mp4"
                // Example: sessions of 100 and 0 bytes give one task and totalVideoSize 100.
                if ("playbackSuccessGenerated" == it.status && it.videoSize > 0L) {
                    totalVideoSize += it.videoSize
                    val task = DownloadTask.Builder(it.videoUrl, videoParentFile).setFilename(filename)
                            .build()
                    TagUtil.saveTaskName(task, it.sessionId)
                    builder.bindSetTask(task)
                    totalOffset += task.info?.totalOffset ?: 0L
                }
            }
            handler = DefaultDownloadHandler(lesson.lessonId, totalOffset, totalVideoSize, playbackDataSource)
            return builder.build()
        }

        private fun updateState(state: Int) {
            DownloadManager.updateState(this, state)
        }
    }
}
