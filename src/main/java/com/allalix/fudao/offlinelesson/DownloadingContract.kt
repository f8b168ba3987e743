/*
 * Defines the view and presenter for the downloading lesson list: the view receives lesson lists
 * to show, while the presenter starts, pauses, resumes and deletes downloads and reports how many
 * are downloading.
 */
package com.allalix.fudao.offlinelesson

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo

interface DownloadingContract {

    interface View : BaseView<Presenter> {

        fun showDonloadingList(lessons: List<HistoryLessonInfo>)
    }

    interface Presenter : BasePresenter<View> {
        fun deleteSelected()
        fun startDownload(lessons: List<HistoryLessonInfo>)
        fun pauseDownload(downloadingList: List<HistoryLessonInfo>)
        fun getDownloadingCount(): Int
        fun resumeDownload(list: List<HistoryLessonInfo>)
    }
}
