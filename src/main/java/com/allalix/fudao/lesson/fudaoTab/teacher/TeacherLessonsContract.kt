/*
 * Pairs a view and presenter for today's lessons: the presenter's refreshLessons is expected to
 * drive the view to show a TimeTableInfo list or an empty state.
 */
package com.allalix.fudao.lesson.fudaoTab.teacher

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.RefreshAble
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo

interface TeacherLessonsContract {

    interface View : BaseView<Presenter>, RefreshAble {

        fun showTodayLessons(lessons: List<TimeTableInfo>)

        fun showEmptyTodayLessons()
    }

    interface Presenter : BasePresenter<View> {

        fun refreshLessons(isFirst: Boolean)
    }
}
