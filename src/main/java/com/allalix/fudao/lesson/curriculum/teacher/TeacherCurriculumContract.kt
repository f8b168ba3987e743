package com.allalix.fudao.lesson.curriculum.teacher

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.RefreshAble
import com.allalix.calendar.YearMonth
import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo

/**
 * The View keeps lessons keyed by month and day. hasLessonsOfMonth and getLessonsAt read what
 * addLessonsOfMonth stored.
 */
interface TeacherCurriculumContract {

    interface View : BaseView<Presenter>, RefreshAble {

        /**
         * whether lessons have been got of the month
         */
        fun hasLessonsOfMonth(yearMonth: YearMonth): Boolean

        /**
         * add lessons of a month
         */
        fun addLessonsOfMonth(yearMonth: YearMonth, lessons: Map<YearMonthDay, List<TimeTableInfo>>)

        /**
         * get lessons of a day
         */
        fun getLessonsAt(day: YearMonthDay): List<TimeTableInfo>?

        /**
         * show lessons of a day
         */
        fun showLessons(day: YearMonthDay, lessons: List<TimeTableInfo>)

        /**
         * Show empty view of no class
         */
        fun showEmptyView()
    }

    interface Presenter : BasePresenter<View> {

        /**
         * Refresh lessons.
         */
        fun refreshLessons()

        /**
         * get lessons of a month
         */
        fun getMonthlyLessons(yearMonth: YearMonth, refresh: Boolean = false)

        /**
         * get lessons of a day
         */
        fun getDailyLessons(day: YearMonthDay)
    }
}
