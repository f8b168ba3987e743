/*
 * Defines the contract between the lesson detail screen and its presenter. The presenter loads
 * detail entries either from a lesson object or by id, and it reacts to download and delete
 * events. The view receives the entries and per-item download state changes.
 */
package com.allalix.fudao.lesson.detail

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.lesson.detail.adapter.LessonDetailMultiEntry
import com.allalix.fudao.offlinelesson.DeleteEvent
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew

interface LessonDetailContract {
    interface View : BaseView<Presenter> {
        /**
         * 当前下载状态发生改变
         */
        fun onDownloadStatesChanged(index: Int, isDownloaded: Boolean)

        /**
         * 更新数据
         * @param entries List<LessonDetailMultiEntry>
         */
        fun updateData(entries: List<LessonDetailMultiEntry>)
    }

    interface Presenter : BasePresenter<View> {
        fun loadData()
        /**
         * Handles download events, which the view is told of through onDownloadStatesChanged.
         */
        fun onDownloadEvent(downloadEvent: DownloadEvent)
        fun onDeleteEvent(deleteEvent: DeleteEvent)
        fun loadLessonDetail(lessonInfo: StudentHistoryLessonNew)
        /**
         * isFormal travels with the id, matching the flag LessonDetailActivity reads.
         */
        fun loadLessonById(lessonId: String, isFormal: Boolean)
        fun refresh()

    }
}
