/*
 * Connects the view to the playback data source. The two loaders pass downloading and downloaded
 * lessons from the data source to the view. showLessons deletes the given lessons in the
 * background and then broadcasts their ids on the bus.
 */
package com.allalix.fudao.offlinelesson

import com.allalix.fudao.download.DownloadManager
import com.allalix.fudao.download.FileUtils
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource

import org.jetbrains.anko.doAsync
import org.kodein.di.direct
import org.kodein.di.generic.instance

class OfflineLessonPresenter(
        override val view: OfflineLessonContract.View,
        val playbackDataSource: PlaybackDataSource = lateInitKodein.direct.instance()
) : OfflineLessonContract.Presenter {

    override fun loadDownloadingCount() {
        // Only the size of each emission goes to the view, so the view gets a count and never the
        // lessons themselves.
        playbackDataSource.getDownloadingLessons().normalUiSubscribeBy(
                onNext = {
                    view.showDownloadingCount(it.size)
                }
        )
    }

    override fun showLessons(lessons: List<HistoryLessonInfo>, delDownloading: Boolean) {
        // The database and file work runs on an Anko background thread, and the view is never
        // touched from this block.
        doAsync {
            val deletedIds = lessons.map {
                it.lessonId
            }
            playbackDataSource.deleteHistoryLessons(deletedIds)
            lessons.forEach { FileUtils.delete(it) }

            if (delDownloading) {
                DownloadManager.removeAll()
            }
            // This is posted last, so bus listeners get the ids only after the rows, the files
            // and, if requested, the downloads have been removed.
            RxBus.post(DeleteEvent(deletedIds))
        }
    }

    override fun loadLessons() {
        // toList turns each emitted collection into a List before it reaches the view.
        playbackDataSource.getDownloadedLessons().map { lessons ->
            lessons.toList()
        }.normalUiSubscribeBy(
                onNext = { view.showDonloadedList(it) }
        )
    }
}
