/*
 * Drives a student's lesson calendar: it loads a month's lessons over a date range, hands them to
 * the view to keep, and renders one chosen day as a lesson list, an empty view or a guide. The
 * chosen day is held in selectedDay, so lessons that arrive later redraw it. It also submits leave
 * requests, loads follow info and fetches class config. The view is bound to this presenter on
 * construction.
 */
package com.allalix.fudao.lesson.curriculum.student

import com.allalix.calendar.YearMonth
import com.allalix.calendar.YearMonthDay
import com.allalix.calendar.firstDay
import com.allalix.calendar.lastDay
import com.allalix.calendar.toDate
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ConfigDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import org.kodein.di.direct
import org.kodein.di.generic.instance

class CurriculumPresenter(override val view: CurriculumContract.View,
                          private val userDataSource: UserDataSource = getLateInitKodein().direct.instance(),
                          private val lessonDataSource: LessonDataSource = getLateInitKodein().direct.instance(),
                          private val configDataSource: ConfigDataSource = getLateInitKodein().direct.instance())
    : CurriculumContract.Presenter {

    init {
        // Binding here means the view can call back into this presenter as soon as the constructor
        // returns.
        view.presenter = this
    }

    override fun getMonthlyLessons(yearMonth: YearMonth, refresh: Boolean, force: Boolean) {
        // A month the view already holds is fetched again only when force is set; the refresh flag
        // is not read here.
        if (view.hasLessonsOfMonth(yearMonth) && !force) return
        val startDate = yearMonth.firstDay().toDate()
        val endDate = yearMonth.lastDay().toDate()
        // include the whole last day of the month
        endDate.apply {
            hours = 23
            minutes = 59
            seconds = 59
        }
        // Once lessons are stored, the chosen day is redrawn so it shows the new data; if no day
        // has been chosen yet, nothing is drawn.
        lessonDataSource.getCalenderLessonsV2(startDate, endDate).uiSubscribeBy(
                onNext = {
                    view.addLessonsOfMonth(yearMonth, it)
                    selectedDay?.let { showLessonsAt(it) }
                },
                onError = {
                    view.toast(it.messageForUser())
                },
                onFail = {
                    view.toast(it.msg)
                },
                onFinally = {
                    view.finishRefresh()
                    view.dismissProgress()
                }
        )
    }

    override fun loadInitialData() {
        // Errors are swallowed and the result is not used here.
        configDataSource.getClassConfig().uiSubscribeBy(onError = {})
    }

    /**
     * Stays null until getLessonsOfDay runs.
     */
    private var selectedDay: YearMonthDay? = null

    override fun getLessonsOfDay(yearMonthDay: YearMonthDay) {
        selectedDay = yearMonthDay
        showLessonsAt(yearMonthDay)
    }

    private fun showLessonsAt(day: YearMonthDay) {
        // A day the view has no entry for is treated like a day with no lessons.
        val lessonsAt = view.getLessonsAt(day) ?: listOf()
        // While the guide is due, lessons are shown even for an empty day, and usingSampleData is
        // set to true in that case.
        if (view.guideHelper.needShowGuide()) {
            view.guideHelper.usingSampleData = lessonsAt.isEmpty()
            view.showLessons(day, lessonsAt)
            view.showCancelClassGuide()
        } else if (lessonsAt.isEmpty()) {
            view.showEmptyView()
        } else {
            view.showLessons(day, lessonsAt)
        }
    }

    override fun deleteLesson(teacherId: String, key: String) {
        view.showProgress()
        // Asking for leave goes through submitLessonFeedback, using the teacher id and the lesson
        // key.
        lessonDataSource.submitLessonFeedback(teacherId, key).uiSubscribeBy(
                onNext = {
                    view.toast("请假成功")
                    view.onDeleteLessonSuccess()
                },
                onFinally = {
                    view.dismissProgress()
                },
                onError = {
                    view.toast(it.messageForUser())
                },
                onFail = {
                    when {
                        // These two failure codes get fixed messages; any other code shows the
                        // server's msg.
                        it.code == 6417 -> view.toast("已连线课程不能请假")
                        it.code == 3417 -> view.toast("您或老师进入过课堂就不能请假啦～")
                        else -> view.toast(it.msg)
                    }
                }
        )
    }

    override fun loadFollowInfo() {
        // Only a success handler is given, so failures show nothing to the user.
        userDataSource.getFollowInfo().uiSubscribeBy(onNext = {
            view.showFollowInfo(it)
        })
    }
}
