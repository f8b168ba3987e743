/*
 * Defines the presenter/view pair for the offline lesson screen: the presenter loads lessons and
 * the downloading count, and the view receives the downloaded list and that count.
 */
package com.allalix.fudao.offlinelesson

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo

interface OfflineLessonContract {
    interface Presenter : BasePresenter<View> {
        fun loadLessons()
        fun showLessons(lessons: List<HistoryLessonInfo>, isEditMode: Boolean)
        fun loadDownloadingCount()
    }

    interface View : BaseView<Presenter> {
        fun showDownloadingCount(count: Int)
        fun showDonloadedList(downloaded: List<HistoryLessonInfo>)
    }
}
