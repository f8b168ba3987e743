package com.allalix.fudao.lesson.hfsFdTab

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExtendStatInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

interface HfsFdContract {

    /**
     * Besides its own callbacks, the view takes the paged history list through
     * LoadRefreshListView, which refresh and loadMore fill.
     */
    interface View : BaseView<Presenter>,
            LoadRefreshListView<StudentHistoryLessonNew> {
        fun showTodayLessons(lessons: List<TimeTableInfo>)

        /**
         * Separate from showTodayLessons, so an empty day gets its own view instead of an empty
         * list.
         */
        fun showEmptyTodayLessons()

        fun showAssetsBrief(price: Int)

        fun showDownloadedCount(count: Int)

        /**
         * followInfo may be null, so the view has to render a state with no follower.
         */
        fun showFollower(followInfo: FollowInfo?)

        fun showLearnedInfo(extendStatInfo: ExtendStatInfo)

        fun resetEmptyView()

        fun showWhenError()
    }

    interface Presenter : BasePresenter<View> {
        fun filterBySubject(subject: String?)

        fun filterByTime(time: String?)

        fun loadTodayLessons()

        fun pauseDownload(lessonId: String)

        fun loadMore()

        /**
         * A replay download finished: the downloaded count is read again.
         */
        fun onDownloadFinished()

        fun loadLearnedInfo()

        fun loadDownloadedCount()

        fun loadData()

        /**
         * Pull to refresh and retry: the history list from its first page.
         */
        fun refresh()

        fun download(lesson: StudentHistoryLessonNew)
    }
}
