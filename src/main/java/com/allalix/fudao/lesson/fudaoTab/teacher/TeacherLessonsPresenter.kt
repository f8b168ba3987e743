/*
 * Loads today's lessons for a teacher screen and switches the view between its refresh, empty and
 * list states. The presenter registers itself on the view at construction. refreshLessons then
 * shows the spinner, asks the lesson source for today's span, and looks up today's date key in the
 * returned map to choose what to show.
 */
package com.allalix.fudao.lesson.fudaoTab.teacher

import com.allalix.calendar.toYearMonthDay
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ConfigDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.Date

class TeacherLessonsPresenter(override val view: TeacherLessonsContract.View,
                                              private val lessonDataSource: LessonDataSource = lateInitKodein.direct.instance(),
                                              private val configDataSource: ConfigDataSource = lateInitKodein.direct.instance())
    : TeacherLessonsContract.Presenter {

    init {
        view.presenter = this
    }

    override fun refreshLessons(isLiving: Boolean) {
        view.showRefresh()
        // Today from 00:00:00 to 23:59:59
        val start = Date().apply {
            hours = 0
            minutes = 0
            seconds = 0
        }
        val end = Date().apply {
            hours = 23
            minutes = 59
            seconds = 59
        }
        // Errors toast messageForUser and failures toast their msg; the lesson map is keyed by the
        // form toYearMonthDay returns.
        lessonDataSource.getCalenderLessonsV2(start, end).uiSubscribeBy(onError = {
            view.toast(it.messageForUser())
        }, onFinally = {
            view.finishRefresh()
        }, onNext = { lessons ->
            if (lessons.isEmpty() || lessons[start.toYearMonthDay()] == null) {
                // A map holding only other days' entries also lands here.
                view.showEmptyTodayLessons()
            } else {
                // getValue finds the key here, because the branch above already handled an absent
                // or null entry.
                view.showTodayLessons(lessons.getValue(start.toYearMonthDay()))
            }
        }, onFail = {
            view.toast(it.msg)
        })
    }
}
