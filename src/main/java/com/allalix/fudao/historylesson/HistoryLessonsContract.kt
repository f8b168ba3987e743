/*
 * Defines the MVP pairing for the history lesson list. The view displays StudentHistoryLessonNew
 * items and a total count. The presenter loads, pages, reloads and opens lessons, and narrows
 * results by keyword, sort order and subject.
 */
package com.allalix.fudao.historylesson

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

interface HistoryLessonsContract {

    /**
     * Inherits list loading and refreshing from LoadRefreshListView and adds only the total-count
     * display.
     */
    interface View : BaseView<Presenter>, LoadRefreshListView<StudentHistoryLessonNew> {
        fun showTotalCount(count: Int)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * 加载历史课程
         */
        fun loadLessons()

        fun loadMoreLessons()
        /**
         * 重新加载历史课程
         */
        fun reloadLessons()

        fun openLessonDetail(lesson: StudentHistoryLessonNew)
        /**
         * 搜索历史课程
         */
        fun searchLessons(keyWord: String?)

        /**
         * 设置排序信息
         */
        fun setSortOrder(order: String)

        /**
         * 选择科目
         */
        fun filterBySubject(subject: String?)
    }
}
