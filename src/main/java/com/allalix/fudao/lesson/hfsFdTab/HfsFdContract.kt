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
     * LoadRefreshListView, which refreshLessonList and loadNextPage fill.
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
        fun loadFollowerInfo(courseId: String?)

        fun loadAssetsBrief(orderId: String?)

        fun loadTodayLessons()

        fun loadLessonsByDate(date: String)

        fun refreshLessonList()

        fun loadNextPage()

        fun loadLearnedInfo()

        fun loadDownloadedCount()

        fun loadData()

        fun openLesson(lesson: StudentHistoryLessonNew)
    }
}
