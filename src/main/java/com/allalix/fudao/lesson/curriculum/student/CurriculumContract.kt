/*
 * Defines how the student curriculum screen and its presenter talk to each other. The presenter
 * loads lessons for a month or a day, loads follow info and deletes lessons, then pushes the
 * results back through the view's show and add callbacks. The view also answers lookups by day and
 * by month about the lessons it already holds.
 */
package com.allalix.fudao.lesson.curriculum.student

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.RefreshAble
import com.allalix.calendar.YearMonth
import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo

interface CurriculumContract {

    interface View : BaseView<Presenter>, RefreshAble {

        /**
         * The view holds the guide helper, so the guide's showing and sample-data flags live with
         * the screen.
         */
        var guideHelper: CurriculumGuideHelper

        fun showLessons(day: YearMonthDay, lessons: List<TimeTableInfo>)

        fun addLessonsOfMonth(month: YearMonth, lessons: Map<YearMonthDay, List<TimeTableInfo>>)

        /**
         * The nullable result lets a day with no stored entry be told apart from a day whose list
         * is empty.
         */
        fun getLessonsAt(day: YearMonthDay): List<TimeTableInfo>?

        fun hasLessonsOfMonth(month: YearMonth): Boolean

        fun onDeleteLessonSuccess()

        fun showEmptyView()

        fun showFollowInfo(followInfo: FollowInfo)

        fun showCancelClassGuide()
    }

    interface Presenter : BasePresenter<View> {

        fun loadInitialData()

        /**
         * forceRefresh defaults to false, so calls that leave it out keep the plain load behaviour.
         */
        fun getMonthlyLessons(month: YearMonth, showLoading: Boolean = false, forceRefresh: Boolean = false)

        /**
         * Loads a single day's lessons.
         */
        fun getLessonsOfDay(day: YearMonthDay)

        /**
         * Takes both the lesson id and the timetable id, and success is reported back through
         * onDeleteLessonSuccess.
         */
        fun deleteLesson(lessonId: String, timeTableId: String)

        fun loadFollowInfo()
    }
}
