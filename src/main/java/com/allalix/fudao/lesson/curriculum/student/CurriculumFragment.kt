/*
 * Drives the student timetable screen: a calendar in a collapsing app bar above the selected day's
 * lesson list. The calendar's month and day callbacks ask CurriculumPresenter for data, which
 * returns through addLessonsOfMonth (cached per month and drawn as per-day counts) and
 * showLessons. Pull-to-refresh is enabled only while the app bar is fully expanded and the
 * calendar pager reports state 0. While resumed, a main-thread runnable rebinds the list every 30
 * seconds unless the guide is showing. Taps on a row's child views open chat, the classroom, a
 * leave request or lesson details.
 */
package com.allalix.fudao.lesson.curriculum.student

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.base.RefreshDelegate
import com.allalix.base.YxBaseActivity
import com.allalix.calendar.CalendarView
import com.allalix.calendar.YearMonth
import com.allalix.calendar.YearMonthDay
import com.allalix.calendar.yearMonth
import com.allalix.fudao.ChatNavigator
import com.allalix.fudao.lesson.R
import com.allalix.fudao.api.lesson.LessonApi
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.check.CheckClick
import com.allalix.fudao.lesson.curriculum.CurriculumAction
import com.allalix.fudao.lesson.detail.LessonDetailActivity
import com.allalix.fudao.log.EventCollector
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareCourseTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.GlobleConfigCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.ContentSwipeRefreshLayout
import com.allalix.yxdnaui.afdDialog1a
import com.allalix.yxdnaui.afdDialog1b
import java.util.HashMap
import kotlin.math.abs
import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

class CurriculumFragment : com.allalix.hfs.fudao.mvp.BaseFragment(), CurriculumAction, CurriculumContract.View {

    /**
     * Selects the guide path in showCancelClassGuide: true shows the phone guide at once, false
     * waits for the app bar to collapse.
     */
    private var phone: Boolean = true

    fun isPhone(): Boolean = phone

    fun setPhone(isPhone: Boolean) {
        phone = isPhone
    }

    override lateinit var presenter: CurriculumContract.Presenter

    /**
     * Read only for the send-message tap; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatNavigator: ChatNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_curriculum_fudao, container, false)
    }

    /**
     * Each loaded month's lessons keyed by day; addLessonsOfMonth replaces a month's entry whole,
     * and hasLessonsOfMonth and getLessonsAt read from it.
     */
    private val lessonsByMonth: HashMap<YearMonth, Map<YearMonthDay, List<TimeTableInfo>>> = hashMapOf()
    private val userInfoCache by lazy { lateInitKodein.direct.instance<UserInfoCache>() }
    private lateinit var currentYearMonth: YearMonth// 当前的年月
    private val appInfo: AppInfo = lateInitKodein.direct.instance()
    private  var followInfo: FollowInfo?= null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created before any listener below is wired, so those callbacks always find a presenter.
        presenter = CurriculumPresenter(this)

        val refreshLayout = requireView().findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout)
        // A pull reloads the initial data and force-reloads the month being viewed, with a loading
        // indicator.
        refreshLayout.setOnRefreshListener {
            presenter.loadInitialData()
            presenter.getMonthlyLessons(currentYearMonth, forceRefresh = true, showLoading = true)
        }
        refreshDelegate = RefreshWrapper(refreshLayout)

        val calendarView = requireView().findViewById<CalendarView>(R.id.calendarView)

        initYearMonth = calendarView.currentYearMonth
        // Seeds the month so a refresh before any month change has something to reload; month
        // changes and addLessonsOfMonth update it later.
        currentYearMonth = calendarView.currentYearMonth

        calendarView.onMonthChanged = {
            currentYearMonth = it
            presenter.getMonthlyLessons(it, forceRefresh = true)
        }
        calendarView.onSelectedDayChanged = {
            presenter.getLessonsOfDay(it)
        }

        val appbarLayout: AppBarLayout = requireView().findViewById(R.id.appBarLayout)
        // Stores the collapse distance as a positive number; refresh is allowed only at offset 0,
        // when the calendar is fully shown.
        appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            scrollOffset = abs(verticalOffset)
            refreshDelegate.enableRefresh(verticalOffset == 0)
        })
        // Refresh is enabled only when the pager state is 0 and the app bar offset is also 0.
        calendarView.onPageStateChangeListener = {
            refreshDelegate.enableRefresh(scrollOffset == 0 && it == 0)
        }
        calendarView.onClickNextListener = {

        }
        calendarView.onClickPrevListener = {

        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        curriculumAdapter = CurriculumAdapter()
        curriculumAdapter.bindToRecyclerView(recyclerView)
        // Child-view clicks inside rows go to onLessonClick with the row's adapter position.
        curriculumAdapter.setOnItemChildClickListener { _, view, position -> onLessonClick(view, position) }

        // Inflated once without a parent; showEmptyView attaches it to the adapter and
        // updateEmptyViewMargin moves emptyLessonTv.
        emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_empty_lesson, null).apply {
            emptyLessonTv = findViewById(R.id.emptyLessonTv)
        }

        // The map is a fragment field, so months loaded for an earlier view are drawn again on
        // this calendar.
        lessonsByMonth.forEach {
            renderMonthCounts(it.key, it.value)
        }

        // Jumps to the lessonTime argument in epoch milliseconds, or to now when the argument or
        // the bundle is absent.
        changeDate(arguments?.getLong("lessonTime", System.currentTimeMillis()) ?: System.currentTimeMillis())
    }

    override fun changeDate(lessonTime: Long) {
        val calendarView = requireView().findViewById<CalendarView>(R.id.calendarView)
        // Posted so setCurrentDate runs after the calendar is laid out; the view is looked up
        // again because it may be gone by then, and then nothing happens.
        calendarView.post {
            view?.findViewById<CalendarView>(R.id.calendarView)?.
                    setCurrentDate(lessonTime)
        }
    }

    override lateinit var refreshDelegate: RefreshDelegate
    private lateinit var emptyView: View
    private lateinit var emptyLessonTv: TextView
    internal lateinit var curriculumAdapter: BaseQuickAdapter<TimeTableInfo, BaseViewHolder>
    private var scrollOffset: Int = 0// 日历跟刷新布局之间的垂直距离

    /**
     * Shared with CancelClassGuideOffsetListener, which reads it and clears pendingScroll through
     * the guide callback.
     */
    override var guideHelper: CurriculumGuideHelper = CurriculumGuideHelper()
    private val handler = Handler(Looper.getMainLooper())

    private val globalConfigCache: GlobleConfigCache = lateInitKodein.direct.instance()

    override fun onResume() {
        super.onResume()
        // Clears any pending tick before posting, so repeated resumes keep a single refresh loop.
        handler.removeCallbacksAndMessages(null)
        handler.post(refreshRunnable)
        presenter.loadInitialData()
        presenter.loadFollowInfo()
    }

    override fun onPause() {
        super.onPause()
        // Stops the 30-second loop while paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun addLessonsOfMonth(yearMonth: YearMonth, dailyLessons: Map<YearMonthDay, List<TimeTableInfo>>) {
        lessonsByMonth[yearMonth] = dailyLessons
        // Moving to the delivered month means a later pull or lesson deletion reloads this month.
        currentYearMonth = yearMonth
        renderMonthCounts(yearMonth, dailyLessons)
    }

    private fun renderMonthCounts(month: YearMonth, dailyLessons: Map<YearMonthDay, List<TimeTableInfo>>) {
        // Each day gets its lesson count plus the 节 suffix, e.g. three lessons give "3节"; days
        // with an empty list get an empty label.
        val map: Map<YearMonthDay, String> = dailyLessons.mapValues {
            if (it.value.isEmpty()) return@mapValues ""
            else return@mapValues "${it.value.size}节"

        }
        requireView().findViewById<CalendarView>(R.id.calendarView).setMonthInfos(month, map)

    }

    override fun hasLessonsOfMonth(yearMonth: YearMonth): Boolean {
        return lessonsByMonth.containsKey(yearMonth)
    }

    override fun getLessonsAt(yearMonthDay: YearMonthDay): List<TimeTableInfo>? {
        // Null when the month isn't cached or the day has no entry; yearMonth turns the day into
        // its month key.
        return lessonsByMonth[yearMonthDay.yearMonth]?.get(yearMonthDay)
    }

    @SuppressLint("SetTextI18n")
    override fun showLessons(date: YearMonthDay, lessons: List<TimeTableInfo>) {
        val month = date.month
        val day = date.date
        // The header shows month, day and the number of lessons passed in.
        view?.findViewById<TextView>(R.id.dailyLessonTv)?.text = "${month}月${day}日  共${lessons.size}节课"
        view?.findViewById<TextView>(R.id.dailyLessonTv)?.visibility = View.VISIBLE
        curriculumAdapter.setNewData(lessons)
    }

    private lateinit var initYearMonth :YearMonth

    override fun showCancelClassGuide() {


        // The pad path is already waiting for the collapse, so a second call adds no second
        // listener.
        if (guideHelper.pendingScroll) {
            return
        }

        if (guideHelper.guideShowing) {
            // When the guide is already up, it calls simulateScroll on the list with an empty Rect
            // instead of showing it again.
            guideHelper.simulateScroll(requireView().findViewById<RecyclerView>(R.id.recyclerView), Rect())

        } else {
            if (phone) {
                // Phone: sample lessons fill an empty list first, the guide shows at once, and its
                // callback swaps to the empty view.
                refreshGuideLessons()
                guideHelper.showGuide(requireActivity().window.decorView as ViewGroup, requireView().findViewById(R.id.recyclerView)) {
                    showEmptyView()
                }
            } else {
                // Set before posting, so repeated calls return early until the pad guide's
                // callback clears it.
                guideHelper.pendingScroll = true

                requireView().findViewById<CalendarView>(R.id.calendarView).post {
                    // The pad guide is shown once the calendar has been scrolled out of sight
                    requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
                            .addOnOffsetChangedListener(CancelClassGuideOffsetListener(this))
                }
            }
        }
    }

    /**
     * Sample lessons only fill an empty list; with real rows present, usingSampleData is set to
     * false instead.
     */
    private fun refreshGuideLessons() {
        val items = curriculumAdapter.data
        if (items.isNullOrEmpty()) {
            curriculumAdapter.setNewData(guideHelper.createSampleLessons())
        } else {
            guideHelper.usingSampleData = false
        }
    }


    /**
     * Hides the day header and clears the list so the adapter shows emptyView, placed by
     * updateEmptyViewMargin.
     */
    override fun showEmptyView() {
        view?.findViewById<TextView>(R.id.dailyLessonTv)?.visibility = View.GONE
        curriculumAdapter.emptyView = emptyView
        updateEmptyViewMargin()
        curriculumAdapter.setNewData(emptyList())

    }

    override fun onDeleteLessonSuccess() {
        // Force-reloads the current month after a leave, so the calendar counts are rebuilt.
        presenter.getMonthlyLessons(currentYearMonth, forceRefresh = true, showLoading = true)

        BossLogCollector.logEvent("kcb_qjxxqr_qr_click")
    }

    /**
     * Reposts itself every 30000 ms to rebind all rows; once the guide is showing it stops
     * rescheduling and restarts only on the next onResume.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            if (!guideHelper.guideShowing) {
                curriculumAdapter.notifyDataSetChanged()
                handler.postDelayed(this, 30000)
            }
        }
    }

    private fun updateEmptyViewMargin() {
        val heightPx = requireContext().screenHeight()
        // Height left for the list is the screen height less 70dp.
        val parentHeightPx = heightPx - requireActivity().dip(70)
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
        // Visible part of the app bar: full scroll range minus how far it has collapsed.
        val offsetPx = appBarLayout.totalScrollRange - scrollOffset
        // Puts the top of the text halfway through the space below the app bar, e.g. 1920 px
        // screen, 70dp = 210 px, range 600, offset 0: (1710 − 600) / 2 = 555 px.
        val marginPx = (parentHeightPx - offsetPx) / 2
        emptyLessonTv.layoutParams = (emptyLessonTv.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, marginPx, 0, 0)
        }
    }

    override fun gotoToday() {
        requireView().findViewById<CalendarView>(R.id.calendarView).resetToToday()
    }

    private fun onLessonClick(view: View, position: Int) {
        // A position with no item ends the click without action.
        val lesson = curriculumAdapter.getItem(position) ?: return
        val chatUserName = lesson.teacherUsername
        // The chat title is the teacher's family name followed by 老师.
        val chatNickName = "${lesson.teacherFamilyName}老师"
        when (view.id) {
            R.id.sendMessageTv -> {
                chatNavigator.showChatScreen(chatUserName, chatNickName)
            }
            R.id.connectTv -> {
                CheckClick.onClick {
                    BossLogCollector.logEvent("wdkb_sklb_qsk_click")
                    // LessonApi comes from ARouter; the cast needs the host activity to be a
                    // YxBaseActivity.
                    val api = ARouter.getInstance().navigation(LessonApi::class.java)
                    api.openTimeTable(lesson, activity as YxBaseActivity)
                    if (appInfo.deviceType == DeviceType.ANDROID_HFS_P_PHONE) {
                        // Extra event logged only on the ANDROID_HFS_P_PHONE device type.
                        EventCollector.logEvent("fd_xskb_Qpt")
                    }
                }
            }
            R.id.deleteTv -> {
                requestLeave(lesson)
                BossLogCollector.logEvent("kcb_sklb_qj_click")
            }
            R.id.content -> {
                curriculumAdapter.notifyDataSetChanged()
                val info = curriculumAdapter.getItem(position) as TimeTableInfo
                // Lessons with lessonState true open their detail page, marked formal when the
                // lesson type parses to 2; others open the preparation courseware only if it is
                // set.
                if (info.lessonState) {
                    LessonDetailActivity.start(requireContext(), lessonId = info.relLessonId, isFormal = LessonTypeDef.parse2LessonTypeDef(info.lessonType) == 2)
                } else {
                    if(!info.courseware.isNullOrEmpty()){
                        val subject = SubjectTypeDef.parser2TypeDef(info.subject)
                        val name = SubjectTypeDef.parseMsg(subject).firstOrNull()?.toString()
                                ?: "语"
                        val teacherInfo = PrepareCourseTeacherInfo(name, info.teacherFamilyName,
                                LessonTypeDef.parse2LessonTypeDef(info.lessonType),info.startTime,info.endTime
                        )
                        // Passes the courseware id and teacher info to the preparation course
                        // screen by route path.
                        ARouter.getInstance().build("/fd_lesson/preCourseDetailActivity").withString("courseId",info.courseware)
                                .withSerializable("courseTeachInfo", teacherInfo)
                                .navigation()
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun showShieldDialog() {
        afdDialog1b(requireContext()) {
            setDialogTitle("公告")
            setContent(resources.getString(R.string.shield_content))
            confirmButton("我知道了")
        }.show()
    }

    private fun requestLeave(info: TimeTableInfo) {
        val startTime = info.startTime
        val now = System.currentTimeMillis()
        // Types other than 2 only get the past-lesson toast or the free-cancel dialog; type 2 goes
        // through the time checks below.
        if (LessonTypeDef.parse2LessonTypeDef(info.lessonType) != 2) {
            if (startTime < now) {
                toast("已经上过的课程不用请假啦~")
            } else {
                showFreeCancelDialog()
            }
            return
        }
        if (startTime < now) {
            toast("已经上过的课程不用请假啦~")
        } else if (startTime < now + globalConfigCache.cancelLessonRange) {
            showTipDialog()
        } else {
            showDleteDialog(info.teacherId, info.key)
        }
    }

    private fun showFreeCancelDialog() {
        afdDialog1b(requireContext()) {
            setDialogTitle("请假提示")
            // followInfo arrives later through showFollowInfo; until then the string template
            // prints null in place of the phone.
            setContent("试听课请假，请联系您的学习顾问${followInfo?.phone}")
        }.show()
    }

    private fun showTipDialog() {
        afdDialog1b(requireContext()) {
            setDialogTitle("请假提示")
            setContent("距离课程上课时间已经很近了，无法请假")
            confirmButton("确定") {
            }
        }.show()
    }

    private fun showDleteDialog(teacherId: String, key: String) {
        afdDialog1a(requireContext()) {
            setDialogTitle("请假提示")
            setContent("确认要请假取消该课程吗?")
            positiveButton("确定") {
                // Only the confirm button calls deleteLesson; success returns through
                // onDeleteLessonSuccess.
                presenter.deleteLesson(teacherId, key)
            }
            negativeButton("取消") {
            }
        }.show()
    }

    override fun showFollowInfo(it: FollowInfo) {
        // Kept only for the free-cancel dialog text.
        followInfo = it
    }
}
