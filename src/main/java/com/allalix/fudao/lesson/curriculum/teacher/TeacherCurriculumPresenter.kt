package com.allalix.fudao.lesson.curriculum.teacher

import com.allalix.base.YxBaseView
import com.allalix.calendar.YearMonth
import com.allalix.calendar.YearMonthDay
import com.allalix.calendar.firstDayOf
import com.allalix.calendar.lastDayOf
import com.allalix.calendar.toDate
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ConfigDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import org.kodein.di.direct
import org.kodein.di.generic.instance

class TeacherCurriculumPresenter(override val view: TeacherCurriculumContract.View,
                                 val lessonDataSource: LessonDataSource = lateInitKodein.direct.instance(),
                                 private val configDataSource: ConfigDataSource = lateInitKodein.direct.instance()) : TeacherCurriculumContract.Presenter {

    init {
        view.presenter = this
    }

    override fun getBaseView(): YxBaseView = view

    override fun getMonthlyLessons(yearMonth: YearMonth, force: Boolean) {
        // The fetch is skipped when the view already holds this month; force bypasses that cache
        // so a pull-to-refresh always reloads.
        if (view.hasLessonsOfMonth(yearMonth) && !force) {
            return
        }
        val end = yearMonth.lastDayOf().toDate()
        // The range end is moved to 23:59:59 on the month's last day, so the query covers that
        // whole day.
        end.hours = 23
        end.minutes = 59
        end.seconds = 59

        lessonDataSource.getCalendarLessons(yearMonth.firstDayOf().toDate(), end)
                .uiSubscribeBy(onNext = { list ->
                    view.addLessonsOfMonth(yearMonth, list)
                    currentDay?.apply {
                        // After a month arrives, the selected day is redrawn so it shows the
                        // freshly added lessons.
                        showDayLessons(this)
                    }
                },
                        onFail = {
                            view.toast(it.msg)
                        },
                        onError = {
                            view.toast(it.messageForUser())
                        },
                        onFinally = {
                            view.finishRefresh()
                            view.dismissProgress()
                        })
    }

    /**
     * Stays null until a day is picked, so a month load redraws nothing before that.
     */
    private var currentDay: YearMonthDay? = null

    override fun getDailyLessons(yearMonthDay: YearMonthDay) {
        currentDay = yearMonthDay
        showDayLessons(yearMonthDay)
    }

    private fun showDayLessons(yearMonthDay: YearMonthDay) {
        // A null result from the view is treated like an empty day and shows the empty view.
        val lessons: List<TimeTableInfo> = view.getLessonsAt(yearMonthDay) ?: emptyList()
        if (lessons.isEmpty()) {
            view.showEmptyView()
        } else {
            view.showLessons(yearMonthDay, lessons)
        }
    }

    override fun refreshLessons() {
        configDataSource.getClassConfig()
                .uiSubscribeBy()
    }

}
