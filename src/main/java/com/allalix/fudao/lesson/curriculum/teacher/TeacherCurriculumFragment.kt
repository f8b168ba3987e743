/*
 * Shows a teacher's lesson calendar: a month calendar with per-day lesson counts above a list of
 * the selected day's lessons, or an empty view when there are none. Changing the month asks the
 * presenter for that month's lessons, and the presenter returns them through addLessonsOfMonth,
 * which caches them in lessonsByMonth and writes the counts onto the calendar. Selecting a day
 * goes through presenter.getDailyLessons, which ends in showLessons or showEmptyView.
 * onActivityCreated creates the presenter and adapter, so it must run before any other View method
 * is called. Taps on a row's buttons open a chat, open the lesson, or confirm and then start a
 * phone call.
 */
package com.allalix.fudao.lesson.curriculum.teacher

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.base.RefreshDelegate
import com.allalix.base.YxBaseActivity
import com.allalix.calendar.YearMonth
import com.allalix.calendar.YearMonthDay
import com.allalix.calendar.onClick
import com.allalix.calendar.yearMonth
import com.allalix.fudao.ChatNavigator
import com.allalix.fudao.api.lesson.LessonApi
import com.allalix.fudao.check.CheckClick
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.curriculum.CurriculumAction
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxdnaui.dialog1a
import com.allalix.yxdnaui.dialog1b
import kotlinx.android.synthetic.main.fragment_curriculum_fudao.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.kodein.di.direct
import org.kodein.di.generic.instance
import kotlin.math.abs

/**
 * Implements the View side of TeacherCurriculumContract, and the contract also lets the presenter
 * read the month cache through hasLessonsOfMonth and getLessonsAt.
 */
class TeacherCurriculumFragment : BaseFragment(), CurriculumAction, TeacherCurriculumContract.View {
    /**
     * Not assigned in this class, so it must be set from outside before the send-message button is
     * tapped, or the lateinit access throws.
     */
    lateinit var chatNavigator: ChatNavigator
    override lateinit var presenter: TeacherCurriculumContract.Presenter
    override lateinit var refreshDelegate: RefreshDelegate
    private lateinit var curriculumAdapter: BaseQuickAdapter<TimeTableInfo, BaseViewHolder>
    /**
     * Maps each loaded month to its lessons grouped by day. It is a fragment field, so it outlives
     * the view and is replayed onto a recreated calendar in onActivityCreated.
     */
    private val lessonsByMonth = hashMapOf<YearMonth, Map<YearMonthDay, List<TimeTableInfo>>>()
    private lateinit var currentYearMonth: YearMonth
    private lateinit var initYearMonth: YearMonth
    private lateinit var emptyView: View
    private lateinit var emptyLessonTv: TextView
    /**
     * Holds the absolute app bar offset: 0 when the bar is fully expanded, growing as it
     * collapses. updateEmptyViewMargin uses it to work out how much screen height is left.
     */
    private var appBarOffset = 0
    /**
     * When false, the fragment shows the help icon, refreshes lessons on resume and on pull, and
     * passes the flag on to the adapter.
     */
    var isPhone = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_curriculum_fudao, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isPhone) {
            imageAnswer.visibility = View.VISIBLE
            imageAnswer.onClick {
                dialog1b(requireContext()) {
                    val contentTv = contentTextView
                    contentTv.setLineSpacing(0f, 1.2f)
                    contentTv.text = "课表可以查看课时时长明细了哦！"
                    setDialogTitle("课程时长提示")
                    confirmButton("我知道了")
                }.show()
            }
        } else {
            imageAnswer.visibility = View.GONE
        }
        // The presenter is created here, so every listener registered below can use it.
        presenter = TeacherCurriculumPresenter(this)
        refreshLayout.setOnRefreshListener {
            // Reloads the month shown, passing true. A month change passes
            // UserInfoCache.isEnabled() instead.
            presenter.getMonthlyLessons(currentYearMonth, true)
            if (!isPhone) {
                presenter.refreshLessons()
            }
        }
        refreshDelegate = RefreshWrapper(refreshLayout)
        // Both months start at the calendar's initial month, before the month listener can change
        // currentYearMonth.
        initYearMonth = calendarView.currentYearMonth
        currentYearMonth = calendarView.currentYearMonth
        calendarView.onMonthChanged = {
            currentYearMonth = it
            presenter.getMonthlyLessons(it, getLateInitKodein().direct.instance<UserInfoCache>().isLoggedIn)
        }
        calendarView.onSelectedDayChanged = {
            presenter.getDailyLessons(it)
        }
        // Pull-to-refresh is allowed only while the app bar is fully expanded. This listener and
        // the page-state listener below each overwrite the enabled flag, so whichever fires last
        // decides.
        appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            appBarOffset = abs(verticalOffset)
            refreshDelegate.setRefreshEnabled(verticalOffset == 0)
        }
        calendarView.onPageStateChangeListener = {
            refreshDelegate.setRefreshEnabled(it == 0)
        }
        calendarView.onClickNextListener = {}
        calendarView.onClickPrevListener = {}

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            curriculumAdapter = TeacherCurriculumAdapter(isPhone)
            curriculumAdapter.bindToRecyclerView(this)
            curriculumAdapter.setOnItemChildClickListener { _, view, position ->
                onLessonClick(view, position)
            }
        }
        emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_empty_lesson, null).apply {
            emptyLessonTv = findViewById(R.id.emptyLessonTv)
        }
        // Puts the cached counts back on a freshly created calendar after a view recreation,
        // without fetching again.
        lessonsByMonth.forEach {
            showLessonCounts(it.key, it.value)
        }

        // lessonTime is in milliseconds. The current time is used when there are no arguments or
        // the key is missing.
        val time = arguments?.getLong("lessonTime", System.currentTimeMillis()) ?: System.currentTimeMillis()
        changeDate(time)
    }

    override fun changeDate(time: Long) {
        // Posting defers the date change until the calendar has been attached. The ?. skips the
        // call if the view is gone by the time the runnable runs.
        calendarView.post {
            calendarView?.setCurrentDate(time)
        }
    }

    override fun addLessonsOfMonth(yearMonth: YearMonth, dailyLessons: Map<YearMonthDay, List<TimeTableInfo>>) {
        lessonsByMonth[yearMonth] = dailyLessons
        // The shown month stays current, so the next pull-to-refresh reloads it.
        currentYearMonth = calendarView.currentYearMonth
        showLessonCounts(yearMonth, dailyLessons)
    }

    private fun copyLessonsByDay(lessonsByDay: Map<YearMonthDay, List<TimeTableInfo>>): Map<YearMonthDay, List<TimeTableInfo>> {
        val result = linkedMapOf<YearMonthDay, List<TimeTableInfo>>()
        for (entry in lessonsByDay) {
            val key = entry.key
            val value = entry.value
            val list = value.map {
                TimeTableInfo(
                    key = it.key,
                    lessonType = it.lessonType,
                    startTime = it.startTime,
                    endTime = it.endTime,
                    studentId = it.studentId,
                    studentName = it.studentName,
                    studentUsername = it.studentUsername,
                    avatar = it.avatar
                )
            }
            result[key] = list
        }
        return result
    }


    /**
     * Turns each day's lesson list into a label: 3 lessons gives "3节", and an empty list gives "",
     * so that day shows no label. Days missing from the map get no entry at all.
     */
    private fun showLessonCounts(month: YearMonth, lessonsByDay: Map<YearMonthDay, List<TimeTableInfo>>) {
        val countsByDay = lessonsByDay
            .mapValuesTo(linkedMapOf()) {
                val lessons = it.value
                if (lessons.isEmpty()) {
                    ""
                } else {
                    "${lessons.size}节"
                }
            }
        calendarView.setMonthInfos(month, countsByDay)
    }

    /**
     * Returns true for any month stored in the cache, even one whose day map is empty.
     */
    override fun hasLessonsOfMonth(yearMonth: YearMonth): Boolean {
        return lessonsByMonth.containsKey(yearMonth)
    }

    /**
     * Returns null when the month is not cached or the day has no entry. A cached day can also
     * return an empty list.
     */
    override fun getLessonsAt(yearMonthDay: YearMonthDay): List<TimeTableInfo>? {
        return lessonsByMonth[yearMonthDay.yearMonth]?.get(yearMonthDay)
    }

    override fun showLessons(date: YearMonthDay, lessons: List<TimeTableInfo>) {
        // The header count is the size of the lesson list. The ?. calls skip the update when the
        // synthetic views are null.
        dailyLessonTv?.text = "${date.month}月${date.date}日  共${lessons.size}节课"
        dailyLessonContainer?.visibility = View.VISIBLE
        curriculumAdapter.setNewData(lessons)
    }

    /**
     * The margin is set before the data is cleared, so the empty view is already positioned when
     * the adapter shows it in place of the empty list.
     */
    override fun showEmptyView() {
        dailyLessonContainer?.visibility = View.GONE
        curriculumAdapter.setEmptyView(emptyView)
        updateEmptyViewMargin()
        curriculumAdapter.setNewData(emptyList())
    }

    /**
     * Sets the empty text's top margin to half of the height left below the calendar. For example,
     * a 1920 px screen with a 210 px calendar and a 600 px scroll range gives 1920-210-600=1110
     * and a margin of 555 when expanded. When fully collapsed (offset 600) it gives 1710 and a
     * margin of 855.
     */
    private fun updateEmptyViewMargin() {
        val heightPixels = requireContext().screenHeight()
        val calendarHeight = requireActivity().dip(70)
        val calendarScrollRange = appBarLayout.totalScrollRange
        val emptyLessonTextHeight = heightPixels - calendarHeight - (calendarScrollRange - appBarOffset)
        val marginTop = emptyLessonTextHeight / 2
        val params = emptyLessonTv.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, marginTop, 0, 0)
        emptyLessonTv.layoutParams = params
    }

    override fun gotoToday() {
        calendarView.resetToToday()
    }

    private fun onLessonClick(view: View, position: Int) {
        // getItem returns null for a position outside the data, and the click is then ignored.
        val lesson = curriculumAdapter.getItem(position) ?: return
        val userInfo = with(lesson) {
            Pair(studentUsername, studentName)
        }
        // The chat is opened with the student's username and display name.
        val (userName, realName) = userInfo
        when (view.id) {
            R.id.sendMessageTv -> chatNavigator.showChatScreen(userName, realName)
            R.id.connectTv -> {
                CheckClick.onClick {
                    // The lesson is opened through the LessonApi service that ARouter resolves.
                    // The host activity must be a YxBaseActivity, or the cast throws.
                    ARouter.getInstance().navigation(LessonApi::class.java).openTimeTable(lesson, activity as YxBaseActivity)
                }
            }
            R.id.phoneNumTv1 -> {
                // The number is read from the tapped TextView itself, trimmed. The dialog cannot
                // be dismissed by cancelling, so the user has to pick 拨打 or 取消.
                val phone = (view as TextView).text.toString().trim()
                dialog1a(requireContext()) {
                    setCancelable(false)
                    setDialogTitle("提示")
                    setContent("是否拨打$phone")
                    positiveButton("拨打") {
                        callPhone(phone)
                    }
                    negativeButton("取消") {
                    }
                }.display()
            }
            R.id.phoneNumTv2 -> {
                // Same flow as the first phone row, using the second number's text.
                val phone = (view as TextView).text.toString().trim()
                dialog1a(requireContext()) {
                    setCancelable(false)
                    setDialogTitle("提示")
                    setContent("是否拨打$phone")
                    positiveButton("拨打") {
                        callPhone(phone)
                    }
                    negativeButton("取消") {
                    }
                }.display()
            }
        }
    }

    private fun callPhone(phoneNumber: String) {
        // ACTION_CALL dials directly and requires CALL_PHONE. The intent is built and started only
        // inside GranterUtils' check callback.
        GranterUtils.create(requireActivity())
            .withPermissions(Manifest.permission.CALL_PHONE)
            .check {
                val uri = Uri.parse("tel:" + phoneNumber)
                val intent = Intent(Intent.ACTION_CALL, uri)
                startActivity(intent)
            }
    }

    override fun onResume() {
        super.onResume()
        // On a non-phone layout, lessons are refreshed on every resume, which includes returning
        // from a call or from an opened lesson.
        if (!isPhone){
            presenter.refreshLessons()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
