/*
 * Lets a student pick lessons on a day calendar and a pager of per-day curriculum pages, choose a
 * teacher and lesson length, and commit the chosen lessons. onViewCreated creates the presenter
 * and asks it for the rule status, the booking data and the follow-up info; the presenter answers
 * through showAppointmentRuleStatus, showTeacher, showAllAppointmentData, showFollowInfo and
 * showCommitResult. The pager adapter's callback adds and removes lessons in classesList, which
 * drives the bottom bar, the check dialog and the commit. period, selectedMode and selectedDay
 * feed refreshData, which forwards them to the pager's current page. Calendar and pager both count
 * days from today: pager page n is n days after today and lies in calendar week n / 7. Teacher,
 * mode, config and available lesson lengths are shared through AppointmentClassCache, which is
 * cleared when the fragment is destroyed.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.allalix.fudao.appointment.R
import com.allalix.fudao.appointment.widget.CommonSelectPop
import com.allalix.fudao.appointment.widget.NoTitleDialogWithAutoDismiss
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Plan
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache
import com.allalix.yxdnaui.dialog1a
import org.kodein.di.generic.instance
import java.util.Comparator
import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.calendar.YearMonthDay
import com.allalix.calendar.toDate
import com.allalix.calendar.toYearMonthDay
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.web.WebViewLauncher
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BindTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FreeTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherTimeTableClass
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.screenHeight2
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxdnaui.afdCustomDialog
import com.allalix.yxdnaui.afdDialog1a
import com.allalix.yxdnaui.afdDialog1b
import com.allalix.yxdnaui.YxTitleBar1c
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import kotlinx.android.synthetic.main.fragment_appointment_class.*
import org.kodein.di.direct

/**
 * Moved from AppointmentClassFragment.2.kt, where it was a second AppointmentClassFragment: the calendar and
 * curriculum-pager version built on BaseFragment that implements AppointmentClassContract.View, renamed so the
 * package declares each class once.
 */
class AppointmentClassCalendarFragment : BaseFragment(), AppointmentClassContract.View {
    /**
     * Result 1 shows a success dialog that closes itself, opens the curriculum screen at the
     * earliest chosen lesson and finishes the activity. Results 2 and 3 show the self-closing
     * failure dialog with a fixed conflict text (own timetable, then the teacher's schedule).
     * Result 4 shows the advisor's phone, 5 shows a plain dialog, and 6 shows the server's
     * message. Any other value shows nothing.
     */
    override fun showCommitResult(result: Int, message: String) {
        when (result) {
            1 -> {
                val view = View.inflate(requireContext(), R.layout.view_appointment_success, null)
                val dialog = NoTitleDialogWithAutoDismiss(view.context)
                dialog.initDialog(view)
                dialog.adjustWidth()
                autoDismiss(dialog)

                // Sorting by begin gives the earliest lesson as lessonTime, e.g. begins 5000 and
                // 3000 give 3000. This needs classesList to be non-empty, which showCheckInfo
                // checks before presenter.commit is called.
                val sortListByBegin = classesList.sortedBy { it.begin }
                val begin = sortListByBegin[0].begin
                ARouter
                    .getInstance()
                    .build("/fd_lesson/curriculumActivity")
                    .withLong("lessonTime", begin)
                    .navigation()
                // Finishing after navigating removes the booking screen from the back stack, so
                // going back from the curriculum does not return here.
                requireActivity().finish()
            }
            2 -> {
                showFailedDialog("与自己的课表安排冲突")
            }
            3 -> {
                showFailedDialog("与老师排课冲突")
            }
            4 -> {
                afdDialog1b(requireContext()) {
                    setDialogTitle("约课失败")
                    // Falls back to a fixed number when showFollowInfo has not run yet or the
                    // follow info has no phone.
                    setContent("请联系您的学习顾问人工约课，联系电话${followInfo?.phone ?: "400-000-0000"}")
                    setPositiveBtn { }
                }.show()
            }
            5 -> {
                afdDialog1a(requireContext()) {
                    setPositiveBtn { }
                }.show()
            }
            6 -> {
                showFailedDialog(message)
            }
        }
        // Runs after every branch, including result values that match no case.
        BossLogCollector.logEvent("zxyk_ykxxqr_qr_click")
    }

    //延迟隐藏
    private fun autoDismiss(dialog: NoTitleDialogWithAutoDismiss) {
        // Closes the dialog after 2000 ms. When the fragment has no view, nothing is posted and
        // the dialog stays open. dismissIfShowing leaves alone a dialog the user already closed.
        view?.postDelayed({
            dialog.dismissIfShowing()
        }, 2000)
    }

    /**
     * Failure counterpart of the success dialog: msg goes into the failed layout and the dialog
     * closes itself after the same 2 s.
     */
    private fun showFailedDialog(msg: String) {
        val view = View.inflate(requireContext(), R.layout.view_appointment_failed, null)

        val desTv = view.findViewById<TextView>(R.id.failed_desTv)
        desTv.text = msg

        val dialog = NoTitleDialogWithAutoDismiss(view.context)
        dialog.initDialog(view)
        dialog.adjustWidth()
        autoDismiss(dialog)
    }

    override fun showGuide() {
        // Posting waits for layout so the three anchors (rule icon, curriculum pager, commit
        // button) have positions. The guide shows at most once: the GlobalConfig flag is set
        // before the guide is built, so later showTeacher calls return early. If the host is not
        // an AppointmentClassActivity, the flag is still set but no guide appears.
        view?.post {
            if (GlobalConfig.isAppointmentGuideShow) {
                return@post
            }
            BossLogCollector.logEvent("yk_zzyk_gift_click")
            GlobalConfig.isAppointmentGuideShow = true
            (activity as? AppointmentClassActivity)?.showGuides(
                listOf(
                    AnchorViewBean(
                        afdTitleBar.rightFirstIconView,
                        "如需好友一起参听课程，\n可进入课程规则获取免费赠送课程",
                        showUnderLine = false,
                        direction = GuideDirection.DOWN,
                        edge = GuideEdge.RIGHT
                    ),
                    AnchorViewBean(
                        curriculumVp,
                        "点击可查看详细的课程信息",
                        showUnderLine = false,
                        direction = GuideDirection.UP,
                        edge = GuideEdge.MIDDLE
                    ),
                    AnchorViewBean(
                        commitTv,
                        "无冲突的课程可直接点击预约\n若需多选课程，请先在日历上选中日期",
                        showUnderLine = true,
                        direction = GuideDirection.UP,
                        edge = GuideEdge.RIGHT
                    )
                )
            )
        }
    }

    /**
     * Ignores its three arguments and only moves the calendar to the first bookable day.
     */
    override fun showAllAppointmentData(
        teacherTimetableClasses: List<TeacherTimeTableClass>,
        studentTimetable: Map<YearMonthDay, List<TimeTableInfo>>,
        freeTimeInfos: Map<String, List<FreeTimeInfo>>
    ) {
        //显示日历
        selectedDay = computeInitialDay()
        // Counts whole days from today to selectedDay at 86400000 ms a day; both dates are built
        // through toDate from a YearMonthDay. For example, 9 days gives week 9 / 7 = 1, and 2 days
        // gives week 0.
        val preDays = ((toDate(selectedDay).time - todayDate().time) / 86400000).toInt()
        appointment_calendarV.selectDay(preDays / 7, selectedDay)
    }

    //加载最新课程数据的时候，更新最后更新时间，并选择适当的天数
    private fun computeInitialDay(): YearMonthDay {
        // The first bookable day is now plus alConfig.after minutes, so after = 1440 gives
        // tomorrow and after = 30 usually gives today. The same call records now as the cache's
        // last update time.
        val currentMillis = System.currentTimeMillis()
        val date = Date(currentMillis + cache.classConfig.alConfig.after * 60 * 1000)
        cache.lastUpdateTime = currentMillis
        return toYearMonthDay(date)//加上配置之后的时间
    }

    //选中一天或切换老师和切换课长后，刷新数据
    private fun refreshData(yearMonthDay: YearMonthDay) {
        // Only the pager's current page is refreshed, with the day's start millis, period and
        // selectedMode. Nothing happens if the adapter or the page is not of the expected type.
        val pagerAdapter = (curriculumVp.adapter as? AppointmentCurriculumAdapter)
        val fragment = pagerAdapter?.getCurrentFragment() as? AppointmentCurriculumFragment
        fragment?.showCurrentData(toDate(yearMonthDay).time, period, selectedMode)
    }

    override fun onDestroyView() {
        // Drops callbacks still pending on the pager's handler, such as the 700 ms refresh from
        // onPageSelected, so they do not run after the view is gone. It then logs how long the
        // page stayed open, timed from onViewCreated.
        curriculumVp.handler.removeCallbacksAndMessages(null)
        BossLogCollector.logEventWithDuration(
            "zxyk_xzsj_ymbs_show",
            "",
            "",
            BossV3_64_0.stopSegmentTimer()
        )
        super.onDestroyView()
    }

    /**
     * Resets the shared booking cache only when the fragment itself is destroyed, not when only
     * its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        cache.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_appointment_class, container, false)


    /**
     * Null until showFollowInfo runs; the call dialog and result 4 read its phone.
     */
    private var followInfo: FollowInfo? = null
    /**
     * Both drop-downs are built on first use and then reused, with the current value re-selected
     * on each show.
     */
    private var teacherPop: CommonSelectPop<BindTeacherInfo>? = null
    private var periodPop: CommonSelectPop<Int>? = null
    /**
     * Built on the first tap of the bottom bar and reused afterwards.
     */
    private var bottomPop: AppointmentBottomPop? = null

    /**
     * Set from the plan list when the teacher dialog is confirmed.
     */
    private var selectedPlan: Plan? = null

    /**
     * Assigned in onViewCreated before any request is made.
     */
    override lateinit var presenter: AppointmentClassContract.Presenter
    /**
     * lateinit: showTeacher, initAppointDialog or a teacher pick must set it before showCheckInfo
     * or showTeachers reads it.
     */
    private lateinit var currentTeacher: BindTeacherInfo
    /**
     * Starts with the two entries set in onViewCreated and is replaced by the list showTeacher
     * receives.
     */
    private lateinit var allBindTeacherInfos: List<BindTeacherInfo>
    /**
     * These dialog views are assigned in initAppointDialog; invokeClickFirstSubject uses them, so
     * it only runs after that dialog has been built.
     */
    private lateinit var subjectTitleTv: TextView
    private lateinit var planTitleTv: TextView
    private lateinit var subjectView: RecyclerView
    private lateinit var planView: RecyclerView
    private lateinit var subjectAdapter: SelectTeacherAdapter
    private var planAdapter: SelectPlanAdapter? = null
    /**
     * Records whether the no-plan footer is on subjectAdapter, so it is added at most once.
     */
    private var hasNoPlanFooter = false

    /**
     * period is a PeriodTypeDef value, 2 by default. selectedMode is 1 for the integral_timeRb
     * radio and 2 for half_timeRb.
     */
    private var period = 2
    private var selectedMode = 1
    /**
     * Chosen lessons. Confirming a teacher or period change replaces this with a new empty list
     * rather than clearing it in place.
     */
    private var classesList: MutableList<AppointmentClassInfo> = ArrayList()

    /**
     * Month, day, weekday and time with a full-width colon, using the default locale and time
     * zone.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("MM月dd日EHH：mm")

    @SuppressLint("SimpleDateFormat")
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH：mm")

    /**
     * Updated by calendar taps, pager swipes and showAllAppointmentData.
     */
    private var selectedDay = toYearMonthDay(todayDate())

    /**
     * Resolved once from the Kodein container when the fragment is constructed.
     */
    private var cache: AppointmentClassCache = lateInitKodein.direct.instance()

    /**
     * Lists for the teacher dialog, rebuilt on each initAppointDialog.
     */
    private val teacherListData = ArrayList<BindTeacherInfo>()
    private var planListData = ArrayList<Plan>()

    /**
     * The segment timer starts first so the duration logged in onDestroyView covers the whole
     * visit. The rule check's answer either shows the rules dialog or opens the teacher dialog
     * directly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BossV3_64_0.startSegmentTimer()
        presenter = AppointmentClassPresenter(this)
        presenter.checkRuleStatus() //判断是否需要展示规则弹窗
        presenter.loadData()
        (presenter as AppointmentClassPresenter).getFollowInfo()


        allBindTeacherInfos = arrayListOf(
            BindTeacherInfo("23233", "13800000000", "海", 1),
            BindTeacherInfo("23233", "13800000000", "白", 3)
        )

        // The default is checked before the listener is attached, so setting it does not trigger a
        // refresh.
        select_timeRg.check(R.id.integral_timeRb)
        // Both radios write the mode to the field and the cache, then refresh the current page for
        // selectedDay.
        select_timeRg.setOnCheckedChangeListener { radioGroup, checked ->
            if (checked == R.id.integral_timeRb) {
                selectedMode = 1
                cache.selectedMode = selectedMode
                refreshData(selectedDay)
            } else if (checked == R.id.half_timeRb) {
                selectedMode = 2
                cache.selectedMode = selectedMode
                refreshData(selectedDay)
            }
        }

        afdTitleBar.rightSecondeIconView.onClick {
            showCallDialog()
        }

        // Opens the booking-rules web page from the marketing base URL.
        afdTitleBar.rightFirstIconView.onClick {
            startActivity(
                WebViewLauncher.createIntent(
                    requireContext(),
                    GlobalConfig.fudaoMktUrl,
                    "约课规则",
                    "/appointmentCourse.html"
                )
            )
        }
        //老师选择
        subject_and_teacherCb.onClick {
            // With no teachers only a toast shows. With lessons already chosen, the user must
            // first confirm clearing them. Otherwise the teacher dialog opens and the checkbox
            // stays checked until that dialog is dismissed.
            if (allBindTeacherInfos.isEmpty()) {
                toast("暂无可选老师")
                return@onClick
            } else {
                if (classesList.isNotEmpty()) {
                    showCheckChangeDialog(true, null)
                } else {
                    subject_and_teacherCb.isChecked = true
                    initAppointDialog()
                }
            }
        }

        periodCb.onClick {
            // A second tap while the period drop-down is open closes it instead of reopening it.
            periodPop?.let {
                if (it.isShowing) {
                    it.dismiss()
                    return@onClick
                }
            }
            showPeriod()
        }
        commitTv.onClick {
            BossLogCollector.logEvent("zxyk_xzsj_tj_click")
            showCheckInfo()
        }
        // Converts the tapped day to a pager index with the same day arithmetic. Changing
        // currentItem then runs the page listener below, which also sets selectedDay and schedules
        // a refresh.
        appointment_calendarV.onSelectedDayChanged = {
            val index = (toDate(it).time - todayDate().time) / 86400000
            curriculumVp.currentItem = index.toInt()

            selectedDay = it
            refreshData(it)
        }
        // Previous and next month taps do nothing on this screen.
        appointment_calendarV.onClickPrevListener = { }
        appointment_calendarV.onClickNextListener = { }

        // A checked lesson is appended and an unchecked one is removed by equality. The refresh
        // flag decides whether the bottom bar updates immediately.
        val pagerAdapter = AppointmentCurriculumAdapter(childFragmentManager) { appointmentClassInfo, checked, refresh ->
            if (checked) {
                classesList.add(appointmentClassInfo)
            } else {
                classesList.remove(appointmentClassInfo)
            }
            if (refresh) {
                updateSelectedUi()
            }
        }
        // Keeps five pages on each side alive, so nearby days keep their state while swiping.
        curriculumVp.offscreenPageLimit = 5
        curriculumVp.adapter = pagerAdapter

        curriculumVp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                // Page position maps to the date that many days after today.
                val yearMonthDay = dayAt(position)
                selectedDay = yearMonthDay

                appointment_calendarV.selectDay(position / 7, yearMonthDay)
                // The refresh waits 700 ms after a swipe. Each delayed call reads selectedDay when
                // it runs, so quick swipes all refresh the latest day.
                curriculumVp.postDelayed({
                    refreshData(selectedDay)
                }, 700)
            }
        }
        )

        //底部选课
        already_selectLl.onClick {
            // The bottom sheet opens only when at least one lesson is chosen.
            if (classesList.isNotEmpty()) {
                showBottomDialog()
            } else {
                toast("暂无约课")
            }
        }
        // Starts with the bar and commit button disabled, since no lesson is chosen yet.
        updateSelectedUi()
    }

    /**
     * true shows the rules dialog, whose OK opens the teacher dialog; false opens the teacher
     * dialog at once.
     */
    override fun showAppointmentRuleStatus(display: Boolean) {
        if (display) {
            showAppointmentClassRule()
        } else {
            initAppointDialog()
        }
    }

    /**
     * With lessons chosen, shows the count badge and makes the bar and commit button active and
     * clickable. With none, hides the badge, greys both and makes them unclickable.
     */
    private fun updateSelectedUi() {
        if (classesList.isNotEmpty()) {
            already_selected_countTv.visibility = View.VISIBLE
            already_selected_countTv.text = classesList.size.toString()
            already_desTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.r07))
            already_selectLl.setBg(
                ColorDrawable(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.c01
                    )
                )
            )
            already_selectLl.isClickable = true
            commitTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.c01))
            commitTv.setBg(
                ColorDrawable(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.r01
                    )
                )
            )
            commitTv.isClickable = true
        } else {
            already_selected_countTv.visibility = View.GONE
            already_desTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.r06))
            already_selectLl.setBg(
                ColorDrawable(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.r15
                    )
                )
            )
            already_selectLl.isClickable = false
            commitTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.r06))
            commitTv.setBg(
                ColorDrawable(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.r15
                    )
                )
            )
            commitTv.isClickable = false
        }
    }

    //展示切换确认弹窗
    @SuppressLint("SetTextI18n")
    private fun showCheckChangeDialog(changeTeacher: Boolean, newPeriod: Int?) {
        // Cancelling leaves everything unchanged. Confirming empties the selection, then either
        // reopens the teacher dialog or applies newPeriod and refreshes the current day.
        val title = if (changeTeacher) {
            "切换老师后，您已选课程将会被清空"
        } else {
            "切换课时后，您已选课程将会被清空"
        }
        afdDialog1a(requireContext()) {
            setContent(title)
            setPositiveBtn {
                classesList = ArrayList()
                updateSelectedUi()
                if (changeTeacher) {
                    initAppointDialog()
                } else {
                    newPeriod?.let { selected ->
                        period = selected
                        periodCb.text = PeriodTypeDef.parseMsg(selected)
                    }
                    refreshData(selectedDay)
                }
            }
        }.show()
    }

    //计算某天
    private fun dayAt(position: Int): YearMonthDay {
        // Adding position to the day of month lets Calendar roll over month ends, e.g. Jan 30 plus
        // 3 gives Feb 2. The time of day is dropped by toYearMonthDay.
        val now = Date()
        val calendar = Calendar.getInstance()
        calendar.time = now
        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + position
        return toYearMonthDay(Date(calendar.timeInMillis))
    }

    //底部选课弹窗
    private fun showBottomDialog() {
        // The first two callbacks (lesson changes from the sheet) refresh the page and the bar;
        // the third opens the check dialog.
        if (bottomPop == null) {
            bottomPop = AppointmentBottomPop(requireActivity(), {
                refreshData(selectedDay)
                updateSelectedUi()
            }, {
                refreshData(selectedDay)
                updateSelectedUi()
            }, { showCheckInfo() })
            bottomPop?.initPopup()
        }

        // Sorts classesList in place by begin, so the sheet and later readers see lessons in time
        // order.
        Collections.sort(classesList, Comparator<AppointmentClassInfo> { o1, o2 -> o1.begin.compareTo(o2.begin) })
        bottomPop?.setClasses(classesList)
        bottomPop?.showAtBottom(already_selectLl)
    }

    @SuppressLint("SetTextI18n")
    override fun showTeacher(teachers: List<BindTeacherInfo>) {
        // Expects a non-empty list and takes its first teacher as current. It refreshes today's
        // data, not selectedDay, then tries the one-time guide.
        this.allBindTeacherInfos = teachers
        currentTeacher = teachers.first()
        subject_and_teacherCb.text =
            SubjectTypeDef.parseMsg(currentTeacher.subject) + currentTeacher.familyName + "老师"

        refreshData(toYearMonthDay(todayDate()))
        showGuide()
    }

    override fun showFollowInfo(followInfo: FollowInfo) {
        this.followInfo = followInfo
    }

    /**
     * An empty number only shows a toast. Otherwise the dialer opens with the number once the
     * CALL_PHONE permission is granted.
     */
    private fun callPhone(phone: String) {
        if (TextUtils.isEmpty(phone)) {
            toast("拨打的号码不能为空")
        } else {
            GranterUtils
                .create(requireActivity())
                .withPermissions(Manifest.permission.CALL_PHONE)
                .check {
                    val uri = Uri.parse("tel:$phone")
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    startActivity(intent)
                }
        }
    }

    /**
     * Today's date with the time of day dropped. Calendar months start at 0, hence the + 1.
     */
    private fun todayDate(): Date {
        val c = Calendar.getInstance()
        c.timeInMillis = System.currentTimeMillis()
        return toDate(
            YearMonthDay(
                c[Calendar.YEAR],
                c[Calendar.MONTH] + 1,
                c[Calendar.DAY_OF_MONTH]
            )
        )
    }

    /**
     * Teacher drop-down. A pick with no lessons chosen sets the teacher, its label and the cache,
     * and asks the presenter to reload; with lessons chosen it asks to clear them first.
     */
    private fun showTeachers() {
        if (teacherPop == null) {
            teacherPop = object :
                CommonSelectPop<BindTeacherInfo>(requireContext(), allBindTeacherInfos, {
                    subject_and_teacherCb.isChecked = false
                    if (classesList.isEmpty()) {
                        teacherPop?.setSelectedItem(it)
                        currentTeacher = it
                        subject_and_teacherCb.text =
                            SubjectTypeDef.parseMsg(it.subject) + it.familyName + "老师"
                        cache.setCurrentTeacherInfo(it)
                        presenter.changeDate(it.id)
                    } else {
                        showCheckChangeDialog(true, null)
                    }
                }, {
                    subject_and_teacherCb.isChecked = false
                }) {
                override fun getItemText(t: BindTeacherInfo): String {
                    return SubjectTypeDef.parseMsg(t.subject) + t.familyName + "老师"
                }
            }
        }
        teacherPop?.setSelectedItem(currentTeacher)
        teacherPop?.showAsDropDown(subject_and_teacherCb)
    }

    /**
     * Period drop-down over PeriodTypeDef.values(); a pick is applied the same way as a teacher
     * pick, or goes through the clear confirmation.
     */
    private fun showPeriod() {
        if (periodPop == null) {
            periodPop = object :
                CommonSelectPop<Int>(requireContext(), PeriodTypeDef.values(), {
                    periodCb.isChecked = false
                    if (classesList.isEmpty()) {
                        period = it
                        periodPop?.setSelectedItem(it)
                        periodCb.text = PeriodTypeDef.parseMsg(it)
                        refreshData(selectedDay)
                    } else {
                        showCheckChangeDialog(false, it)
                    }
                }, {
                    periodCb.isChecked = false
                }) {
                override fun getItemText(t: Int): String {
                    return PeriodTypeDef.parseMsg(t)
                }
            }
        }
        periodPop?.setSelectedItem(period)
        periodPop?.showAsDropDown(subject_and_teacherCb)

    }

    /**
     * The layout text is a format template filled with five config values divided by 60, e.g.
     * after = 1440 shows 24. clConfig.after fills two slots. OK opens the teacher dialog.
     */
    private fun showAppointmentClassRule() {
        val view = View.inflate(context(), R.layout.view_rule, null)
        val desTv = view.findViewById<TextView>(R.id.ruleTv)

        val config = cache.classConfig
        val text: String = desTv.text.toString()
        val format = String.format(
            text,
            (config.alConfig.after / 60).toString(),
            (config.clConfig.after / 60).toString(),
            (config.clConfig.after / 60).toString(),
            (config.ecrConfig.before / 60).toString(),
            (config.ecrConfig.after / 60).toString()
        )
        desTv.text = format
        afdDialog1a(requireContext()) {
            setContentView(view)
            setPositiveBtn {
                initAppointDialog()
            }
        }.show()
    }

    @SuppressLint("SetTextI18n")
    fun initAppointDialog() {
        if (allBindTeacherInfos.isEmpty()) {
            return
        }
        teacherListData.clear()
        planListData.clear()


        teacherListData.addAll(allBindTeacherInfos)

        currentTeacher = teacherListData[0]
        if (teacherListData[0].plans.isNullOrEmpty()) {
            planListData = ArrayList()
        } else planListData.addAll(teacherListData[0].plans)

        val contentView =
            View.inflate(requireActivity(), R.layout.dialog_appointment_class, null)
        subjectTitleTv = contentView.findViewById(R.id.subjectTv)
        planTitleTv = contentView.findViewById(R.id.planTv)
        subjectView = contentView.findViewById(R.id.subjectRv)
        planView = contentView.findViewById(R.id.planRv)
        subjectAdapter = SelectTeacherAdapter {
            invokeClickFirstSubject(it)
        }
        planAdapter = SelectPlanAdapter()
        subjectView.adapter = subjectAdapter
        subjectView.layoutManager = LinearLayoutManager(requireContext())
        planView.adapter = planAdapter
        planView.layoutManager = LinearLayoutManager(requireContext())

        if (teacherListData.isEmpty()) {
            subjectTitleTv.visibility = View.GONE
            subjectView.visibility = View.GONE
        } else {
            subjectTitleTv.visibility = View.VISIBLE
            subjectView.visibility = View.VISIBLE
            subjectAdapter.setNewData(teacherListData)
            subjectAdapter.setSelectedTeacher(teacherListData.first())
        }

        if (planListData.isEmpty()) {
            planTitleTv.visibility = View.GONE
            planView.visibility = View.GONE
            val view =
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_appointment_noplan, null)
            view.findViewById<TextView>(R.id.callBtn).onClick {
                BossLogCollector.logEvent("yk_zzyktc_lxxxgw_click")
                showCallDialog()
            }
            subjectAdapter.setFooterView(view)
            hasNoPlanFooter = true
        } else {
            planTitleTv.visibility = View.VISIBLE
            planView.visibility = View.VISIBLE
            planAdapter!!.removeAllFooterView()
            hasNoPlanFooter = false

            planAdapter!!.setNewData(planListData)
            planAdapter!!.setSelectedPlan(planListData.first())
        }

        // OK acts only while the dialog is showing, so a second tap does nothing. It stores the
        // selected plan, updates the label, caches the teacher and asks the presenter to reload
        // for that teacher's id.
        val appointDialog = afdCustomDialog(requireActivity()) {
            val titleBar = contentView.findViewById<YxTitleBar1c>(R.id.titleTv)
            titleBar.bottomView.visibility = View.GONE
            titleBar.rightIconView.onClick {
                this.dialog.dismiss()
            }
            contentView.findViewById<TextView>(R.id.okBtn).setOnClickListener {
                if (this.dialog.isShowing) {
                    BossLogCollector.logEvent("zxyk_xzls_qr_click")
                    this.dialog.dismiss()
                    //获取选中的课头
                    planAdapter?.getSelectedPlan()?.let {
                        selectedPlan = it
                    }
                    subject_and_teacherCb.text =
                        SubjectTypeDef.parseMsg(currentTeacher.subject) +
                                currentTeacher.familyName + "老师"
                    //重新请求context中的数据
                    cache.setCurrentTeacherInfo(currentTeacher)
                    presenter.changeDate(currentTeacher.id)
                }
            }
            setContentView(contentView)
        }
        // The dialog is sized to the screen; the content then takes the fragment root's measured
        // size.
        appointDialog.setSize(requireActivity().screenWidth(), requireActivity().screenHeight2())

        // Times how long the dialog stays open; the duration is logged on dismiss.
        BossV3_64_0.startSecondTimer()
        val params = contentView.layoutParams
        view?.let {
            params.width = it.measuredWidth
            params.height = it.measuredHeight
        }
        contentView.layoutParams = params

        appointDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            subject_and_teacherCb.isChecked = false
            // Closed without 确定, the screen keeps the teacher that the cache holds; after 确定 the cache holds the chosen one.
            currentTeacher = cache.getCurrentTeacherInfo()
            BossLogCollector.logEventWithDuration(
                "zxyk_xzls_ymbs_show",
                "",
                "",
                BossV3_64_0.stopSecondTimer()
            )
        })

        // The checked state marks the teacher dialog as open; the dismiss listener clears it.
        subject_and_teacherCb.isChecked = true
    }

    //选择老师
    private fun invokeClickFirstSubject(bindTeacherInfo: BindTeacherInfo) {
        // Switches the plan list to the tapped teacher and selects that teacher's first plan. A
        // teacher with no plans hides the plan list and gets the no-plan footer, added once
        // through hasNoPlanFooter. A teacher with plans removes the footer.
        currentTeacher = bindTeacherInfo
        if (currentTeacher.plans.isNullOrEmpty()) {
            planTitleTv.visibility = View.GONE
            planView.visibility = View.GONE

            if (!hasNoPlanFooter) {
                val view =
                    LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_appointment_noplan, null)
                view.findViewById<TextView>(R.id.callBtn).onClick {
                    BossLogCollector.logEvent("yk_zzyktc_lxxxgw_click")
                    showCallDialog()
                }
                subjectAdapter.setFooterView(view)
                hasNoPlanFooter = true
            }
        } else {
            planTitleTv.visibility = View.VISIBLE
            planView.visibility = View.VISIBLE
            subjectAdapter.removeAllFooterView()
            hasNoPlanFooter = false

            planAdapter?.setNewData(currentTeacher.plans)
            planAdapter?.setSelectedPlan(currentTeacher.plans[0])
        }
    }

    /**
     * Shows the advisor's phone, which is empty before showFollowInfo runs; confirming hands it to
     * callPhone.
     */
    private fun showCallDialog() {
        afdDialog1a(requireContext()) {
            setContent(followInfo?.phone ?: "")
            setPositiveBtn {
                callPhone(followInfo?.phone ?: "")
            }
        }.show()

    }


    @SuppressLint("SetTextI18n")
    private fun showCheckInfo() {
        // Refuses an empty selection. Otherwise it shows the teacher (with a fallback when the
        // family name is empty) and the lessons' time ranges; confirming commits classesList.
        if (classesList.isEmpty()) {
            toast("至少需要约一节课")
            return
        }

        val contentView =
            View.inflate(requireContext(), R.layout.view_check_appointment_class_info, null)
        val teacherTv = contentView.findViewById<TextView>(R.id.teacher_infoTv)
        teacherTv.text = SubjectTypeDef.parseMsg(currentTeacher.subject) +
                (if (TextUtils.isEmpty(currentTeacher.familyName)) "未知" else currentTeacher.familyName) + "老师"

        val timeTv = contentView.findViewById<TextView>(R.id.time_infoTv)
        timeTv.text = getAppointmentClassInfoDes()

        afdDialog1a(requireContext()) {
            setContentView(contentView)
            setPositiveBtn {
                presenter.commit(classesList)
            }
        }.show()
    }

    //计算课表前端展示时间段
    private fun getAppointmentClassInfoDes(): String {
        // Sorts the lessons, then builds one length entry per lesson period, padded with 45 when
        // any 45-minute slot is available and with 40 otherwise. The lesson's first entry picks
        // the end time: period 1 adds 45 or 40 minutes, period 2 adds 90 and any other period adds
        // 140. Example: lessons of period 1 at 10:00 and period 2 at 14:00 with only one 45-minute
        // slot give [45,45,45], so 10:00-10:45 and 14:00-15:30.
        val stringBuilder = StringBuffer()
        Collections.sort(classesList, Comparator<AppointmentClassInfo> { o1, o2 -> o1.begin.compareTo(o2.begin) })

        val periodList = buildPeriodList()
        val size = classesList.fold(0) { acc, appointmentClassInfo ->
            acc + appointmentClassInfo.period
        }

        val isFourty = hasFortyFiveMinute()
        if (periodList.size < size) {
            val delta = size - periodList.size
            for (i in 0 until delta) {
                if (isFourty) {
                    periodList.add(45)
                } else {
                    periodList.add(40)
                }
            }
        }

        var index = 0
        for (i in classesList.indices) {
            val info = classesList[i]

            if (info.period == 1) {
                if (periodList[index] == 45) {
                    stringBuilder.append(
                        "${dateFormat.format(info.begin)}-${timeFormat.format(
                            info.begin + 2700 * 1000
                        )}\n"
                    )
                } else {
                    stringBuilder.append(
                        "${dateFormat.format(info.begin)}-${timeFormat.format(
                            info.begin + 2400 * 1000
                        )}\n"
                    )
                }
            } else if (info.period == 2) {
                if (periodList[index] == 45) {
                    stringBuilder.append(
                        "${dateFormat.format(info.begin)}-${timeFormat.format(
                            info.begin + 5400 * 1000
                        )}\n"
                    )
                } else {
                    stringBuilder.append(
                        "${dateFormat.format(info.begin)}-${timeFormat.format(
                            info.begin + 5400 * 1000
                        )}\n"
                    )
                }
            } else {
                if (periodList[index] == 45) {
                    stringBuilder.append(
                        "${dateFormat.format(info.begin)}-${timeFormat.format(
                            info.begin + 8400 * 1000
                        )}\n"
                    )
                } else {
                    stringBuilder.append(
                        "${dateFormat.format(info.begin)}-${timeFormat.format(
                            info.begin + 8400 * 1000
                        )}\n"
                    )
                }
            }

            // Skips as many length entries as the lesson has periods, so the next lesson reads its
            // own first slot.
            index += info.period
        }
        // Drops the last newline. The string is never empty here because showCheckInfo refuses an
        // empty selection.
        return stringBuilder.substring(0, stringBuilder.length - 1)
    }


    //查看是否有四十五分钟的课程
    private fun hasFortyFiveMinute(): Boolean {
        // true when any cached slot has length 45 and a count above 0.
        var hasFourtyFive = false
        cache.avaliablePeriods.forEach {
            if (it.class_length == 45 && it.count > 0) {
                hasFourtyFive = true
            }
        }
        return hasFourtyFive
    }

    //构建具体的上课时长
    private fun buildPeriodList(): ArrayList<Int> {
        // Expands the cached slots in cache order, e.g. 45 with count 2 and 40 with count 1 give
        // [45,45,40]. Any length other than 45 counts as 40, and a count of 0 adds nothing.
        val periodList = ArrayList<Int>()
        val availiabePeriods = cache.avaliablePeriods
        availiabePeriods.forEach {
            if (it.class_length == 45) {
                for (i in 0 until it.count) {
                    periodList.add(45)
                }
            } else {
                for (i in 0 until it.count) {
                    periodList.add(40)
                }
            }
        }
        return periodList
    }
}
