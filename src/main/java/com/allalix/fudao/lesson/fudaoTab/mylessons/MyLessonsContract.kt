/*
 * Defines the MVP contract for the my-lessons page, typing each side against the other. The
 * Presenter loads, pages, filters and searches StudentHistoryLessonNew items and also loads stat,
 * follow, timetable and teacher data. The View receives those results through its show methods and
 * owns list paging display via LoadRefreshListView. releaseResources is the Presenter's teardown
 * hook, and hideRefreshing lets the View end a pull-to-refresh once loading finishes.
 */
package com.allalix.fudao.lesson.fudaoTab.mylessons

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExtendStatInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

/**
 *@Description 我的课程页
 */

interface MyLessonsContract {

    /**
     * List rendering and paging states come from LoadRefreshListView. The methods here cover the
     * page's other panels and states, and showFollowInfo accepts null, so implementations must
     * handle missing follow data.
     */
    interface View : BaseView<MyLessonsContract.Presenter>, LoadRefreshListView<StudentHistoryLessonNew> {

        /**
         * 显示空状态
         */
        fun showEmptyState()


        /**
         * 显示回放课总数
         */
        fun showLessonCount(totalCount: Int)


        /**
         * 显示统计信息
         */
        fun showStatInfo(statInfo: ExtendStatInfo)

        /**
         * 显示跟进信息
         */
        fun showFollowInfo(followInfo: FollowInfo?)

        /**
         * 显示课表信息
         */
        fun showTimeTable(timeTable: List<TimeTableInfo>)


        /**
         * 显示内容
         */
        fun showContent()


        /**
         * 显示tab下表
         */
        fun showTabIndex(index: Int)


        /**
         * 停止刷新动画
         */
        fun hideRefreshing()
    }

    /**
     * The subject and date filters take nullable arguments, so implementations must accept null.
     * Paging is split between loadFirstPage and loadNextPage, while refreshLessons and
     * searchLessons re-query the list. Each load method has a matching show method on View.
     */
    interface Presenter : BasePresenter<MyLessonsContract.View> {

        /**
         * 加载第一页数据
         */
        fun loadFirstPage()


        /**
         * 选择课程
         */
        fun onLessonSelected(item: StudentHistoryLessonNew)


        /**
         * 根据学科筛选
         */
        fun filterBySubject(subject: String?)


        /**
         * 根据日期筛选
         */
        fun filterByDate(date: String?)


        /**
         * 刷新课程列表
         */
        fun refreshLessons()


        /**
         * 根据课程名搜索
         */
        fun searchLessons(text: String)


        /**
         * 加载更多
         */
        fun loadNextPage()


        /**
         * 加载统计信息
         */
        fun loadStatInfo()


        /**
         * 加载跟进信息
         */
        fun loadFollowInfo()


        /**
         * 加载课表信息
         */
        fun loadTimeTable()


        /**
         * 加载老师信息
         */
        fun loadTeacherInfo()


        /**
         * 释放资源
         */
        fun releaseResources()
    }

}
