package com.allalix.fudao.offlinelesson

import com.allalix.base.YxBaseView
import com.allalix.fudao.download.DownloadManager
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class DownloadingPresenter(override val view: DownloadingContract.View, val playbackDataSource: PlaybackDataSource = lateInitKodein().direct.instance()) : DownloadingContract.Presenter {
    override fun getDownloadingCount(): Int {
        return DownloadManager.getDownloadContextCount()
    }

    override fun resumeDownload(lessons: List<HistoryLessonInfo>) {
        view.showProgress()
        // Each lesson is saved as its own stream and merged, so saves may finish in any order. An
        // empty list completes at once, and onFinally still dismisses the progress shown above.
        Flowable.fromIterable(lessons).flatMap {
            playbackDataSource.saveHistoryLesson(it)
        }.uiSubscribeBy(onError = {
            view.toast(it.messageForUser())
        }, onFinally = {
            view.dismissProgress()
        }, onFail = {
            view.toast(it.msg)
        }) {
        }
    }

    override fun startDownload(lessons: List<HistoryLessonInfo>) {
        val ids = lessons.map { it.lessonId }
        DownloadManager.deleteLessons(lessons.map { it.lessonId })
        // Sent after the lessons are removed from DownloadManager, so listeners see the updated
        // state.
        RxBus.send(DeleteEvent(ids))
    }

    override fun pauseDownload(lessons: List<HistoryLessonInfo>) {
        DownloadManager.stopLessons(lessons.map { it.lessonId })
    }

    override fun deleteSelected() {
        // Reloads the downloading lessons and passes the result to the view.
        playbackDataSource.getDownloadingLessons().normalUiSubscribeBy {
            view.showDonloadingList(it)
        }
    }

    override fun getBaseView(): YxBaseView = view
}
