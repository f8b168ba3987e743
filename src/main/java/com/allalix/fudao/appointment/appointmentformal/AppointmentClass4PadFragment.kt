/*
 * Runs the tablet screens where a student books classes with a bound teacher. Two fragments
 * implement AppointmentClassContract.View, each working with a presenter and the shared
 * AppointmentClassCache. The first only offers dialogs: contacting the adviser, accepting the
 * rules, confirming a teacher or period change that clears picked classes, and confirming the
 * booking. The second builds its own AppointmentClassPresenter, asks for rule status and data,
 * then wires a calendar, a one-day-per-page curriculum pager, a teacher/plan dialog and a period
 * popup, so each change of day, period, slot mode or selection ends in refreshData. Picked classes
 * live in the fragment; the cache holds the current teacher, slot mode, config and available
 * periods, and the second fragment resets it in onDestroy.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.appointment.R
import com.allalix.fudao.appointment.widget.CommonSelectPop
import com.allalix.fudao.appointment.widget.NoTitleDialogWithAutoDismiss
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Plan
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.yxdnaui.dialog1a
import kotlinx.android.synthetic.main.appointment_fragment_appointment_class4pad.*
import org.kodein.di.generic.instance
import java.text.SimpleDateFormat
import java.util.Locale
import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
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
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxdnaui.YxTitleBar1c
import com.allalix.yxdnaui.afdCustomDialog
import com.allalix.yxdnaui.afdDialog
import com.allalix.yxdnaui.afdDialog1b
import kotlinx.android.synthetic.main.fragment_appointment_class_4pad.*
import org.jetbrains.anko.dip
import org.kodein.di.direct
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date

/**
 * Dialog-driven booking view whose inflated layout supplies contactTv, subject_and_teacherCb and
 * periodCb; the teacher it books and loads for is read from the cache at call time.
 */
class AppointmentClass4PadFragment : BaseFragment(), AppointmentClassContract.View {

  override lateinit var presenter: AppointmentClassContract.Presenter

  /**
   * Resolved through Kodein; its classes list is cleared together with selectedClasses when a
   * change is confirmed, so both must be ArrayList instances at runtime.
   */
  private val cache: AppointmentClassCache by instance()

  /**
   * Null until a period is confirmed in showCheckChangeDialog, and passed unchanged, null
   * included, to loadTeacherClasses.
   */
  private var period: Int? = null

  /**
   * Checked by the contact click, which only shows a toast while this is null; showCallDialog
   * reads it with !! and so needs it set.
   */
  private var followInfo: FollowInfo? = null

  /**
   * Declared read-only but created as an ArrayList, which is what lets showCheckChangeDialog cast
   * it and clear it in place.
   */
  private val selectedClasses: List<AppointmentClassInfo> = ArrayList()

  /**
   * Reached only through safe calls, so while it is null the period path skips the popup selection
   * and still updates the label and field.
   */
  private var periodSelectPop: CommonSelectPop<Int>? = null

  /**
   * Epoch millis handed to refreshData after a period change; it stays at 0L unless something
   * assigns it.
   */
  private var selectedDate: Long = 0L

  /**
   * Its planId, or null when there is no plan, is sent with the booking request.
   */
  private var plan: Plan? = null

  /**
   * Assigned nowhere here: showCheckInfo and refreshData take the teacher the booking cache holds as current.
   */
  private lateinit var currentTeacher: TeacherInfo

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.appointment_fragment_appointment_class4pad, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The adviser dialog is not cancelable, so it closes only through 拨打 or 取消; the dialer opens
    // with the adviser phone or the fixed fallback.
    contactTv.setOnClickListener {
      if (followInfo == null) {
        toast("暂无跟进人信息")
        return@setOnClickListener
      }
      dialog1a {
        setCancelable(false)
        setDialogTitle("约课提醒")
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed number, which
        // then also appears in the message text.
        val phoneNum = if (TextUtils.isEmpty(followInfo!!.phone)) "4000-123-456" else followInfo!!.phone
        setContent("如果有约课疑问，请联系您的学习顾问：" + phoneNum)
        positiveButton("拨打") {
          callPhone(phoneNum)
        }
        negativeButton("取消") {
        }
      }.show()
    }
  }

  /**
   * Precondition: followInfo must be non-null, because the !! throws before the dialog is built.
   */
  fun showCallDialog() {
    dialog1a {
      setDialogTitle("联系学习顾问")
      val phoneNum = if (TextUtils.isEmpty(followInfo!!.phone)) "4000-123-456" else followInfo!!.phone
      setContent("如有约课疑问，请联系您的学习顾问" + phoneNum)
      positiveButton("呼叫") {
        callPhone(phoneNum)
      }
      negativeButton("取消") {
      }
    }.show()
  }

  /**
   * Shows a caller-built rule view. Agreeing notifies the presenter only while an activity is
   * attached, then opens the teacher picker. Refusing routes to the main activity's timetable tab
   * positioned at the current time.
   */
  fun showAppointmentClassRule(ruleView: View) {
    dialog1a {
      setDialogTitle("用户自主约课规则")
      setContentView(ruleView)
      positiveButton("同意") {
        // The rule dialog is dismissed before the picker opens, so the two never stack.
        this@dialog1a.dialog.dismiss()
        if (activity != null) {
          presenter.agreeAppointmentRule()
        }
        selectSubjectAndTeacher()
      }
      negativeButton("拒绝") {
        ARouter.getInstance().build("/fd_main/mainActivity")
            .withBoolean("tabKeBiao", true)
            .withLong("lessonTime", System.currentTimeMillis())
            .navigation(this@dialog1a.context)
      }
    }.show()
  }

  /**
   * isTeacher chooses between reopening the teacher picker and applying type as the new period.
   * Cancelling only unchecks whichever checkbox started the flow, so the earlier choice and picks
   * stay as they were.
   */
  fun showCheckChangeDialog(contentString: String, isTeacher: Boolean, type: Int?) {
    dialog1a {
      setDialogTitle("约课提醒")
      setContent(contentString)
      setCancelable(false)
      positiveButton {
        // Changing the teacher or the period drops every class picked so far
        (selectedClasses as ArrayList<AppointmentClassInfo>).clear()
        (cache.classes as ArrayList<AppointmentClassInfo>).clear()
        if (isTeacher) {
          selectSubjectAndTeacher()
        } else {
          // On the period path, type must be non-null here or the !! throws.
          periodSelectPop?.selectItem(type!!)
          // Label and field follow the new period, then the list reloads for selectedDate with it.
          periodCb.text = PeriodTypeDef.parseMsg(type)
          period = type
          refreshData(selectedDate)
        }
      }
      negativeButton {
        if (isTeacher) {
          subject_and_teacherCb.isChecked = false
        } else {
          periodCb.isChecked = false
        }
      }
    }.show()
  }

  /**
   * The dialog body is the sorted list of picked begin times. Confirming books them for the
   * teacher the cache holds at that moment, not the lateinit field.
   */
  fun showCheckInfo() {
    dialog1a {
      setContent(getAppointmentClassInfoDes())
      positiveButton {
        presenter.appointmentClasses(cache.getCurrentTeacherInfo().id, selectedClasses, plan?.planId)
      }
    }.show()
  }

  /**
   * Builds a copy sorted by begin and prints each as yyyy-MM-dd HH:mm in the default locale, one
   * per line. Begins at 10:00 and 09:00 on one day give "09:00" then "10:00" lines. An empty
   * selection gives "", and selectedClasses itself is not reordered.
   */
  private fun getAppointmentClassInfoDes(): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    return selectedClasses
        .sortedWith(Comparator { o1, o2 -> o1.begin.compareTo(o2.begin) })
        .joinToString("\n") { format.format(it.begin) }
  }

  /**
   * Dismissal is posted on the main looper two seconds later, whatever the fragment's state is by
   * then.
   */
  fun autoDismiss(dialog: NoTitleDialogWithAutoDismiss) {
    Handler(Looper.getMainLooper()).postDelayed({ dialog.dismissDialog() }, 2000L)
  }

  /**
   * Fires subject_and_teacherCb's click handling as if the user had tapped it.
   */
  private fun selectSubjectAndTeacher() {
    subject_and_teacherCb.performClick()
  }

  /**
   * date is epoch millis and period may be null; the teacher id comes from the cache each time.
   */
  private fun refreshData(date: Long) {
    presenter.loadTeacherClasses(cache.getCurrentTeacherInfo().id, period, date)
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
   * requested here.
   */
  private fun callPhone(phoneNum: String) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum")))
  }
}

/**
 * Moved from AppointmentClass4PadFragment.2.kt, where it was a second AppointmentClass4PadFragment: the calendar and
 * curriculum-pager pad version that OrderPadFragment adds (it holds pageContainer), renamed so the package declares
 * each class once.
 */
class AppointmentClassCalendar4PadFragment : BaseFragment(), AppointmentClassContract.View {
    var pageContainer = 0

    override lateinit var presenter: AppointmentClassContract.Presenter

    private lateinit var subjectTitleTv: TextView
    private lateinit var planTitleTv: TextView
    private lateinit var subjectView: RecyclerView
    private lateinit var planView: RecyclerView
    private lateinit var subjectAdapter: SelectTeacherAdapter
    /**
     * Created in initAppointDialog; until then the ?. calls on it do nothing.
     */
    private var planAdapter: SelectPlanAdapter? = null
    /**
     * Set by showTeacher, initAppointDialog, the teacher popup, a tapped teacher and the dialog's
     * dismiss listener. showTeachers and showCheckInfo read it, so one of those must run first or
     * the lateinit access throws.
     */
    private lateinit var currentTeacher: BindTeacherInfo

    /**
     * Built once on first use and reused afterwards; setSelectedItem refreshes its highlight on
     * every open.
     */
    private var teacherPop: CommonSelectPop<BindTeacherInfo>? = null
    private var periodPop: CommonSelectPop<Int>? = null

    /**
     * True while the no-plan footer is attached to the teacher list, so invokeClickFirstSubject
     * adds it at most once.
     */
    private var footerShown = false

    /**
     * Lesson period sent to the curriculum page and preselected in the period popup; it starts at
     * 2.
     */
    private var period = 2

    /**
     * 1 when integral_timeRb is checked and 2 for half_timeRb; every change is mirrored into
     * cache.selectedMode.
     */
    private var timeSlotType = 1
    /**
     * 已选的课程
     */

    private var selectedClasses: MutableList<AppointmentClassInfo> = mutableListOf()

    /**
     * Stays null until showFollowInfo; the call and failure dialogs then fall back to a fixed
     * number.
     */
    private var followInfo: FollowInfo? = null

    /**
     * Replaced only when 确定 is pressed in the teacher dialog and a plan is selected there.
     */
    private var selectedPlan: Plan? = null

    @SuppressLint("SimpleDateFormat")
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("MM月dd日EHH：mm")

    @SuppressLint("SimpleDateFormat")
    private var timeFormat: SimpleDateFormat = SimpleDateFormat("HH：mm")

    /**
     * Fixed at construction to today's date, before the calendar or pager report anything.
     */
    private var selectedDay: YearMonthDay = toYearMonthDay(getToday())

    /**
     * Resolved eagerly from lateInitKodein when the fragment object is created, not when the view
     * is.
     */
    private var cache: AppointmentClassCache = lateInitKodein.direct.instance()

    /**
     * Working copies filled each time initAppointDialog runs, so the dialog does not edit
     * allBindTeacherInfos.
     */
    private var selectableTeachers = ArrayList<BindTeacherInfo>()

    private var selectablePlans = ArrayList<Plan>()


    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_appointment_class_4pad, viewGroup, false)
    }

    /**
     * The presenter is built here, so the lateinit is set before checkRuleStatus and loadData run.
     * The segment timer started here is stopped and logged in onDestroyView.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        BossV3_64_0.startSegmentTimer()
        presenter = AppointmentClassPresenter(this)
        //检查提示页（新规则确认页面）
        presenter.checkRuleStatus()
        presenter.loadData()
        initView()
    }

    private lateinit var allBindTeacherInfos: List<BindTeacherInfo>


    private fun initView() {
        // Two fixed entries fill the list until showTeacher replaces it with the presenter's list;
        // the empty checks in the click handler and initAppointDialog read whichever list is
        // current.
        allBindTeacherInfos = listOf(
                BindTeacherInfo("23233", "13800000000", "甲", 1),
                BindTeacherInfo("23233", "13800000000", "乙", 3)
        )
        // The default button is checked before the listener is attached, so this first check
        // neither writes the cache nor reloads.
        select_timeRg.check(R.id.integral_timeRb)
        select_timeRg.setOnCheckedChangeListener { _, checkedId ->

            if (checkedId == R.id.integral_timeRb) {
                timeSlotType = 1
                cache.selectedMode = timeSlotType
                refreshData(selectedDay)
            } else if (checkedId == R.id.half_timeRb) {
                timeSlotType = 2
                cache.selectedMode = timeSlotType
                refreshData(selectedDay)
            }
        }
        // The back icon is hidden; the second right icon opens the adviser call dialog.
        afdTitleBar.leftIconView.visibility = View.GONE
        afdTitleBar.rightSecondeIconView.onClick { showCallDialog() }

        // With no teachers only a toast shows. With classes already picked, the user must first
        // confirm losing them. Otherwise the box is checked and the teacher/plan dialog opens.
        subject_and_teacherCb.onClick {
            if (allBindTeacherInfos.isEmpty()) {
                toast("暂无可选老师")
            } else {
                if (selectedClasses.isNotEmpty()) {
                    showCheckChangeDialog(true, null)
                } else {
                    subject_and_teacherCb.isChecked = true
                    initAppointDialog()
                }
            }
        }

        // Tapping again while the popup is open closes it instead of reopening it.
        periodCb.onClick {
            if (periodPop?.isShowing == true) {
                periodPop?.dismiss()
            } else {
                showPeriod()
            }
        }

        commitTv.onClick { showCheckInfo() }

        // Day offset counts whole days from today's midnight and is used as the pager page. A day
        // three days ahead gives 3 × 86,400,000 ÷ 86,400,000 = 3, so page 3 is shown.
        appointment_calendarV.onSelectedDayChanged = {
            val day = ((toDate(it).time - getToday().time) / (24 * 60 * 60 * 1000)).toInt()
            curriculumVp.currentItem = day
            selectedDay = it
            refreshData(selectedDay)
        }

        // Arrow clicks are ignored here; moving between weeks happens through day selection and
        // the pager.
        appointment_calendarV.onClickPrevListener = {}
        appointment_calendarV.onClickNextListener = {}

        // Each page reports a toggled class: selection adds it, deselection removes the equal
        // element. isEnable asks for a refresh, which also restyles the commit button.
        val adapter = AppointmentCurriculum4PadAdapter(childFragmentManager) { info: AppointmentClassInfo, isSelected: Boolean, isEnable: Boolean ->
            if (isSelected) {
                (selectedClasses as ArrayList<AppointmentClassInfo>).add(info)
            } else {
                (selectedClasses as ArrayList<AppointmentClassInfo>).remove(info)
            }
            if (isEnable) {
                refreshData(selectedDay)
            }
        }
        // Keeps up to five pages on each side alive, so nearby days keep their page fragments.
        curriculumVp.offscreenPageLimit = 5
        curriculumVp.adapter = adapter
        curriculumVp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val day = getDayOffset(position)
                selectedDay = day
                // The page index is the day offset from today, so position / 7 is the calendar
                // week: page 9 selects week 1 and the date nine days ahead.
                appointment_calendarV.selectDay(position / 7, day)
                // 翻页后延迟刷新所选日期的数据
                curriculumVp.postDelayed({ refreshData(selectedDay) }, 700L)
            }
        })

        // Opens the rules page from the configured site inside the app's web view, titled 约课规则.
        afdTitleBar.rightFirstIconView.onClick {
            val intent = WebViewLauncher.createIntent(requireContext(), GlobalConfig.fudaoMktUrl, "约课规则", "/appointmentCourse.html")
            startActivity(intent)
        }
    }


    /**
     * Both branches end in initAppointDialog, which returns early while detached or when there is
     * no teacher.
     */
    override fun showAppointmentRuleStatus(ruleStatus: Boolean) {
        if (ruleStatus) {//如果true,为需展示新规则点击已阅读的状态,false,直接展示约课界面
            showAppointmentClassRule()
        } else {
            initAppointDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCheckChangeDialog(subjectFirst: Boolean, period: Int?) {
        val tip: String = if (subjectFirst) {
            "切换老师后，您已选课程将会被清空"
        } else {
            "切换课时后，您已选课程将会被清空"
        }

        afdDialog(this) {
            setContent(tip)
            setPositiveButton("确定") {
                selectedClasses = ArrayList()
                refreshData(selectedDay)
                if (subjectFirst) {
                    showTeachers()
                } else if (period != null) {
                    // The period parameter shadows the field, hence the qualified assignment.
                    this@AppointmentClassCalendar4PadFragment.period = period
                    periodCb.text = PeriodTypeDef.parseMsg(period)
                    refreshData(selectedDay)
                }
            }
            setNegativeButton("取消")
        }.showDialog()
    }

    /**
     * Adds dayOffset to the day of month and lets the lenient Calendar roll over month ends, so 30
     * January plus 5 gives 4 February.
     */
    private fun getDayOffset(dayOffset: Int): YearMonthDay {
        val date = Date()

        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + dayOffset)
        return toYearMonthDay(Date(calendar.timeInMillis))
    }

    /**
     * 展示绑定的班主任
     * 默认选中顺序中的第一个
     */
    @SuppressLint("SetTextI18n")
    override fun showTeacher(teacherList: List<BindTeacherInfo>) {
        // teacherList must be non-empty, since first() throws. The first reload uses today rather
        // than selectedDay, and showGuide then asks the presenter for follow-up info.
        allBindTeacherInfos = teacherList
        currentTeacher = teacherList.first()
        subject_and_teacherCb.text = "${SubjectTypeDef.parseMsg(currentTeacher.subject)}${currentTeacher.familyName}老师"
        refreshData(toYearMonthDay(getToday()))
        showGuide()
    }

    override fun showFollowInfo(followInfo: FollowInfo) {
        this.followInfo = followInfo
    }

    /**
     * An empty number only shows a toast. Otherwise CALL_PHONE is requested through GranterUtils,
     * and the dialer intent is started from its check callback.
     */
    private fun callPhone(content: String) {
        if (TextUtils.isEmpty(content)) {
            toast("呼叫的号码不能为空")
            return
        }
        GranterUtils.create(requireActivity())
                .withPermissions(arrayOf(Manifest.permission.CALL_PHONE))
                .check {
                    val uri: Uri = Uri.parse("tel:$content")
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    startActivity(intent)
                }
    }

    //获取当前的日期的00:00:00的Date对象
    private fun getToday(): Date {
        // Calendar months are 0-based, hence the +1 when building YearMonthDay.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return toDate(YearMonthDay(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)))
    }

    /**
     * 选择老师
     *
     */
    private fun showTeachers() {
        // The popup is created with the teacher list current at first use. Picking a teacher with
        // nothing selected makes it current, stores it in the cache and asks the presenter to
        // change data; with picks present, the change goes through the confirm dialog.
        if (teacherPop == null) {
            teacherPop = object : CommonSelectPop<BindTeacherInfo>(requireContext(), allBindTeacherInfos, {
                subject_and_teacherCb.isChecked = false
                if (selectedClasses.isEmpty()) {
                    currentTeacher = it
                    subject_and_teacherCb.text = "${SubjectTypeDef.parseMsg(it.subject)}${it.familyName}老师"
                    cache.setCurrentTeacherInfo(it)
                    presenter.changeDate(it.id)
                } else {
                    showCheckChangeDialog(true, null)
                }
            }, {
                subject_and_teacherCb.isChecked = false
            }) {
                override fun getItemText(item: BindTeacherInfo): String {
                    return "${SubjectTypeDef.parseMsg(item.subject)}${item.familyName}老师"
                }
            }
        }
        // Highlights the current teacher each time before dropping below the checkbox.
        teacherPop?.setSelectedItem(currentTeacher)
        teacherPop?.showAsDropDown(subject_and_teacherCb)
    }

    /**
     * 选择课时
     */
    private fun showPeriod() {
        // Items are PeriodTypeDef.values(); a pick applies at once only when no class is selected,
        // and otherwise must be confirmed because it clears them.
        if (periodPop == null) {
            periodPop = object : CommonSelectPop<Int>(requireContext(), PeriodTypeDef.values(), {
                periodCb.isChecked = false
                // 已选课时
                if (selectedClasses.isEmpty()) {
                    period = it
                    periodCb.text = PeriodTypeDef.parseMsg(it)
                    refreshData(selectedDay)
                } else {
                    showCheckChangeDialog(false, it)
                }
            }, {
                periodCb.isChecked = false
            }) {
                override fun getItemText(item: Int): String {
                    return PeriodTypeDef.parseMsg(item)
                }
            }
        }
        periodPop?.setSelectedItem(period)
        periodPop?.showAsDropDown(periodCb)
    }

    /**
     * 展示课表规则的弹窗
     */
    private fun showAppointmentClassRule() {
        val view = View.inflate(context(), R.layout.view_rule, null)
        val ruleTv = view.findViewById<TextView>(R.id.ruleTv)
        // The layout's text is a format template filled with config values divided by 60 using
        // integer division, so after = 90 prints "1". clConfig.after fills two placeholders.
        val config = cache.classConfig
        //(最晚提前时间/60)
        val validContent = String.format(ruleTv.text.toString(),
                (config.alConfig.after / 60).toString(),
                (config.clConfig.after / 60).toString(),
                (config.clConfig.after / 60).toString(),
                (config.ecrConfig.before / 60).toString(),
                (config.ecrConfig.after / 60).toString())
        ruleTv.text = validContent
        afdDialog(this) {
            setDialogTitle("约课规则")
            setContentView(view)
            // Reading the rules leads straight into the teacher/plan dialog.
            setPositiveButton("已阅读") {
                initAppointDialog()
            }
        }.showDialog()
    }


    //初始化选择老师和计划的弹出框
    @SuppressLint("SetTextI18n")
    private fun initAppointDialog() {
        // Needs an attached activity and at least one teacher. The first teacher is preselected
        // and only that teacher's plans are listed.
        if (activity == null) {
            return
        }
        if (allBindTeacherInfos.isEmpty()) {
            return
        }
        selectableTeachers.clear()
        selectablePlans.clear()
        selectableTeachers.addAll(allBindTeacherInfos)
        currentTeacher = selectableTeachers[0]
        // A null or empty plan list replaces selectablePlans with a new empty list instead of
        // leaving old entries.
        if (selectableTeachers[0].plans.isNullOrEmpty()) {
            selectablePlans = ArrayList()
        } else {
            selectablePlans.addAll(allBindTeacherInfos[0].plans)
        }

        // A fresh content view is inflated on every call and its views rebound to the fields, so
        // invokeClickFirstSubject always works on the latest dialog.
        val clContentView = View.inflate(requireActivity(), R.layout.dialog_appointment_class, null)
        subjectTitleTv = clContentView.findViewById(R.id.subjectTv) as TextView
        planTitleTv = clContentView.findViewById(R.id.planTv) as TextView
        subjectView = clContentView.findViewById(R.id.subjectRv) as RecyclerView
        planView = clContentView.findViewById(R.id.planRv) as RecyclerView

        subjectAdapter = SelectTeacherAdapter {
            invokeClickFirstSubject(it)
        }
        planAdapter = SelectPlanAdapter()
        subjectView.adapter = subjectAdapter
        subjectView.layoutManager = LinearLayoutManager(requireContext())
        planView.adapter = planAdapter!!
        planView.layoutManager = LinearLayoutManager(requireContext())
        // After the early returns at least one teacher exists, so this branch always shows the
        // teacher section.
        if (selectableTeachers.isEmpty()) {
            subjectTitleTv.visibility = View.GONE
            subjectView.visibility = View.GONE
        } else {
            subjectTitleTv.visibility = View.VISIBLE
            subjectView.visibility = View.VISIBLE
            subjectAdapter.setNewData(selectableTeachers)
            subjectAdapter.setSelectedTeacher(selectableTeachers.first())
        }
        // Without plans, the plan section is hidden and a footer with a call-adviser button is
        // attached to the teacher list.
        if (selectablePlans.isEmpty()) {
            planTitleTv.visibility = View.GONE
            planView.visibility = View.GONE
            val noPlanView = LayoutInflater.from(requireContext()).inflate(R.layout.item_appointment_noplan, null)
            val callBtn = noPlanView.findViewById<View>(R.id.callBtn)
            callBtn.onClick {
                BossLogCollector.logEvent("yk_zzyktc_lxxxgw_click")
                showCallDialog()
            }
            subjectAdapter.setFooterView(noPlanView)
            footerShown = true
        } else {
            planTitleTv.visibility = View.VISIBLE
            planView.visibility = View.VISIBLE
            planAdapter!!.removeAllFooterView()
            footerShown = false
            // Lists the plans and preselects the first one, which is what 确定 will read back.
            planAdapter!!.setNewData(selectablePlans)
            planAdapter!!.setSelectedPlan(selectablePlans.first())
        }


        // The close icon only dismisses the dialog. 确定 keeps the selected plan, relabels the
        // checkbox, stores the teacher in the cache and asks the presenter to load that teacher's
        // data.
        val dialog = afdCustomDialog(requireActivity()) {
            val dialogContentView = clContentView.findViewById<YxTitleBar1c>(R.id.titleTv)
            val dialogTitleBottom = dialogContentView.bottomView
            dialogTitleBottom.visibility = View.GONE

            dialogContentView.rightIconView.onClick {
                this.dialog.dismiss()
            }

            clContentView.findViewById<TextView>(R.id.okBtn).setOnClickListener {
                if (this.dialog.isShowing) {
                    this.dialog.dismiss()
                    planAdapter?.getSelectedPlan()?.let {
                        selectedPlan = it
                    }
                    subject_and_teacherCb?.let {
                        it.text = "${SubjectTypeDef.parseMsg(currentTeacher.subject)}${currentTeacher.familyName}老师"
                        cache.setCurrentTeacherInfo(currentTeacher)
                        presenter.changeDate(currentTeacher.id)
                    }
                }
            }

            contentView = clContentView
        }
        // The dialog spans the screen, while the content is sized to the fragment view's measured
        // width plus 80dp and its measured height; with no view the params are left as inflated.
        dialog.setSize(requireActivity().screenWidth, requireActivity().screenHeight)
        // The page timer runs while the dialog is open; the dismiss listener stops it and logs the
        // duration.
        BossV3_64_0.startPageTimer()
        val layoutParams = clContentView.layoutParams
        view?.let {
            val measuredWidth = it.measuredWidth
            layoutParams.width = measuredWidth + requireActivity().dip(80)
            layoutParams.height = it.measuredHeight
        }
        clContentView.layoutParams = layoutParams

        dialog.setDismissListener(DialogInterface.OnDismissListener {
            subject_and_teacherCb?.isChecked = false
            // Closed without 确定, the screen keeps the teacher that the cache holds; after 确定 the cache holds the chosen one.
            currentTeacher = cache.getCurrentTeacherInfo()
            BossLogCollector.logEventWithDuration("zxyk_xzls_ymbs_show", "", "", BossV3_64_0.stopPageTimer())
        })
        // The checkbox stays checked while the dialog is open; the dismiss listener unchecks it.
        subject_and_teacherCb.isChecked = true
    }

    /**
     * A tapped teacher becomes current and the teacher list is rebound. No plans hides the plan
     * section and adds the footer once; otherwise the footer is removed and the teacher's plans
     * are listed with the first preselected.
     */
    private fun invokeClickFirstSubject(subjectTeacher: BindTeacherInfo) {
        currentTeacher = subjectTeacher
        subjectAdapter.setNewData(selectableTeachers)
        if (subjectTeacher.plans.isNullOrEmpty()) {
                planTitleTv.visibility = View.GONE
                planView.visibility = View.GONE
            if (!footerShown) {
                val noPlanView = LayoutInflater.from(requireContext()).inflate(R.layout.item_appointment_noplan, null)
                val callBtn = noPlanView.findViewById<View>(R.id.callBtn)
                callBtn.onClick {
                    BossLogCollector.logEvent("yk_zzyktc_lxxxgw_click")
                    showCallDialog()
                }
                subjectAdapter.setFooterView(noPlanView)
                footerShown = true
            }
        } else {
                planTitleTv.visibility = View.VISIBLE
                planView.visibility = View.VISIBLE
                subjectAdapter.removeAllFooterView()
                footerShown = false
                planAdapter?.setNewData(subjectTeacher.plans)
                planAdapter?.setSelectedPlan(subjectTeacher.plans[0])
        }

    }

    /**
     * A missing followInfo or phone falls back to a fixed number. An empty phone string passes
     * through, and callPhone then only shows a toast.
     */
    private fun showCallDialog() {
        afdDialog(this) {
            val phone = followInfo?.phone ?: "4000-000-000"
            setContent("联系电话$phone")
            setPositiveButton("呼叫") {
                callPhone(phone)
            }
            setNegativeButton("取消")
        }.showDialog()
    }

    /**
     * 点击确定约课后的确认框
     */
    @SuppressLint("SetTextI18n")
    private fun showCheckInfo() {
        // At least one class is required, which also guarantees getAppointmentClassInfoDes a
        // non-empty list. A blank family name shows as 未知, and 确定约课 commits the current selection.
        if (selectedClasses.isEmpty()) {
            toast("至少需要约一节课")
            return
        }
        val view = View.inflate(requireContext(), R.layout.view_check_appointment_class_info, null)
        val teacherInfo = view.findViewById<TextView>(R.id.teacher_infoTv)
        val familyName = if (TextUtils.isEmpty(currentTeacher.familyName)) "未知" else currentTeacher.familyName
        teacherInfo.text = "${SubjectTypeDef.parseMsg(currentTeacher.subject)}${familyName}老师"
        val timeInfo = view.findViewById<TextView>(R.id.time_infoTv)
        timeInfo.text = getAppointmentClassInfoDes()
        afdDialog(this) {
            setDialogTitle("我的选课信息")
            setContentView(view)
            setPositiveButton("确定约课") {
                presenter.commit(selectedClasses)
            }
            setNegativeButton("取消")
        }.showDialog()
    }


    /**
     * Sorts picks by begin in place and gives each an end time. Slots come from the configured
     * periods and are padded when too few. With one 45-minute unit available, a 2-period class at
     * 09:00 and a 1-period class at 14:00 need 3 slots. The list [45] is padded to [45,45,45],
     * which prints 09:00-10:30 and then 14:00-14:45, since the second class reads slot index 2.
     */
    private fun getAppointmentClassInfoDes(): String {
        val sb = StringBuffer()
        Collections.sort(selectedClasses) { first, second -> first.begin.compareTo(second.begin) }
        //平台配置的时长
        val periodSlots = getPeriodSlots()
        val hasLongPeriod = hasLongPeriod()
        var totalPeriod = 0
        for (info in selectedClasses) {
            totalPeriod += info.period
        }
        // Missing slots take 45 when any 45-minute period is still available, otherwise 40.
        if (periodSlots.size < totalPeriod) {
            val deltaTime = totalPeriod - periodSlots.size
            for (i in 0 until deltaTime) {
                if (hasLongPeriod) {
                    periodSlots.add(45)
                } else {
                    periodSlots.add(40)
                }
            }
        }
        var index = 0
        for (info in selectedClasses) {
            // A single period reads the slot at its running index, lasting 45 minutes for a 45
            // slot and 40 otherwise. Two periods always span 90 minutes and any other count 140,
            // and index advances by the class's period count.
            if (info.period == 1) {
                val periodSlot = periodSlots[index]
                if (periodSlot != 45) {
                    sb.append(dateFormat.format(info.begin) + "-" + timeFormat.format(info.begin + 40 * 60 * 1000) + "\n")
                } else {
                    sb.append(dateFormat.format(info.begin) + "-" + timeFormat.format(info.begin + 45 * 60 * 1000) + "\n")
                }
            } else if (info.period == 2) {
                sb.append(dateFormat.format(info.begin) + "-" + timeFormat.format(info.begin + 90 * 60 * 1000) + "\n")
            } else {
                sb.append(dateFormat.format(info.begin) + "-" + timeFormat.format(info.begin + 140 * 60 * 1000) + "\n")
            }
            index += info.period
        }
        // Drops the final newline; this needs at least one appended line, or the substring end
        // becomes -1.
        return sb.substring(0, sb.length - 1)
    }

    /**
     * True when any available period has a 45-minute length with a positive count.
     */
    private fun hasLongPeriod(): Boolean {
        var hasLongPeriod = false
        for (periodInfo in cache.avaliablePeriods) {
            if (periodInfo.class_length == 45 && periodInfo.count > 0) {
                hasLongPeriod = true
            }
        }
        return hasLongPeriod
    }

    /**
     * Expands each available period into count slots, with 45 kept and every other length counted
     * as 40. Entries (45, 2) and (30, 1) give [45, 45, 40], and a count of 0 or less adds nothing.
     */
    private fun getPeriodSlots(): ArrayList<Int> {
        val periodSlots = java.util.ArrayList<Int>()
        val periods = cache.avaliablePeriods
        for (periodInfo in periods) {
            val classLength = periodInfo.class_length
            if (classLength == 45) {
                for (i in 0 until periodInfo.count) {
                    periodSlots.add(45)
                }
            } else {
                for (i in 0 until periodInfo.count) {
                    periodSlots.add(40)
                }
            }
        }
        return periodSlots
    }

    /**
     * Code 1 shows an auto-dismissing success view and routes to the timetable at the earliest
     * booked begin, which requires a non-empty selection. Codes 2 to 4 and 6 report the failure,
     * and 5 offers to resubmit the same list. Other codes show nothing, and the confirm event is
     * logged for every code.
     */
    override fun showCommitResult(code: Int, message: String) {
        when (code) {
            1 -> {
                val view = View.inflate(requireContext(), R.layout.view_appointment_success, null)
                NoTitleDialogWithAutoDismiss(view.context).run {
                    initDialog(view)
                    adjustWidth()
                    autoDismiss(this)
                }
                //跳转
                val selectedClass = selectedClasses.sortedBy { it.begin }

                ARouter.getInstance().build("/fd_main/mainActivity")
                        .withBoolean("tabKeBiao", true)
                        .withLong("lessonTime", selectedClass[0].begin)
                        .navigation(context)
            }
            2 -> {
                showFailedDialog("与自己的课表安排冲突")
            }
            3 -> {
                showFailedDialog("与老师排课冲突")
            }
            4 -> {
                afdDialog1b(this) {
                    setDialogTitle("约课失败")
                    val content = if (followInfo == null) "4000-000-000" else followInfo!!.phone
                    setContent("请联系您的学习顾问人工约课，联系电话$content")

                }.showDialog()
            }
            5 -> afdDialog(this) {
                setDialogTitle("提交失败")
                setContent("您的提交信息可能已过期，请重新提交。")
                setPositiveButton("重试") {
                    presenter.commit(selectedClasses)
                }
                setNegativeButton("好的")
            }.showDialog()
            6 -> {
                showFailedDialog(message)
            }
        }
        BossLogCollector.logEvent("zxyk_ykxxqr_qr_click")
    }

    /**
     * Posted on the fragment's view; when the view is gone, nothing is scheduled and the dialog
     * stays open.
     */
    private fun autoDismiss(dialogWithAutoDismiss: NoTitleDialogWithAutoDismiss) {
        view?.postDelayed({ dialogWithAutoDismiss.dismiss() }, 2000L)
    }

    /**
     * Puts msg into the failure layout and shows it in a dialog that closes itself after two
     * seconds.
     */
    private fun showFailedDialog(msg: String) {
        val view = View.inflate(requireContext(), R.layout.view_appointment_failed, null)
        val desTv = view.findViewById<TextView>(R.id.failed_desTv)
        desTv.text = msg
        view.context.run {
            NoTitleDialogWithAutoDismiss(this).run {
                initDialog(view)
                adjustWidth()
                autoDismiss(this)
            }
        }
    }

    /**
     * The guide step here only asks the presenter for follow-up info, which comes back through
     * showFollowInfo.
     */
    override fun showGuide() {
        presenter.followTeacher()
    }

    /**
     * @param teacherTimetableClasses 老师的班级
     * @param studentTimetable 学生的班级
     */

    override fun showAllAppointmentData(teacherTimetableClasses: List<TeacherTimeTableClass>, studentTimetable: Map<YearMonthDay, MutableList<TimeTableInfo>>, freeTimeInfos: Map<String, MutableList<FreeTimeInfo>>) {
        // The passed timetables are not read here; the calendar moves to the earliest bookable
        // day. With alConfig.after = 1440, that is tomorrow, offset 1, week 1 / 7 = 0.
        selectedDay = getEarliestDay()
        val day = ((toDate(selectedDay).time - getToday().time) / (24 * 60 * 60 * 1000)).toInt()
        appointment_calendarV?.selectDay(day / 7, selectedDay)
    }

    /**
     * Treats alConfig.after as minutes ahead of now and records now as the cache's last update
     * time as a side effect.
     */
    private fun getEarliestDay(): YearMonthDay {
        val now = System.currentTimeMillis()
        cache.lastUpdateTime = now
        return toYearMonthDay(Date(now + cache.classConfig.alConfig.after * 60 * 1000))
    }

    /**
     * Requires curriculumVp's adapter to be set and to have a current fragment, or the casts
     * throw. It pushes the day's midnight millis, period, slot mode and selections to that page,
     * then styles the commit button and makes it clickable only when something is picked.
     */
    private fun refreshData(selectedDay: YearMonthDay) {
        val adapter = curriculumVp.adapter as AppointmentCurriculum4PadAdapter
        (adapter.getCurrentFragment() as AppointmentCurriculum4PadFragment).showCurrentData(toDate(selectedDay).time, period, timeSlotType, selectedClasses)
        if (selectedClasses.isNotEmpty()) {
            commitTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.c01))
            commitTv.setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.r01)))
            commitTv.isClickable = true
        } else {
            commitTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.r06))
            commitTv.setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.r15)))
            commitTv.isClickable = false
        }
    }

    /**
     * Clears pending callbacks on the pager's handler, including the delayed refresh from page
     * changes, then logs the segment time started in onViewCreated.
     */
    override fun onDestroyView() {
        curriculumVp.handler.removeCallbacksAndMessages(null)
        BossLogCollector.logEventWithDuration("zxyk_xzsj_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
        super.onDestroyView()

    }

    /**
     * The shared cache is reset when this fragment is destroyed, so the next screen starts without
     * its teacher, mode or classes.
     */
    override fun onDestroy() {
        super.onDestroy()
        cache.resetCache()
    }

    private fun noOpFirst() {}
    private fun noOpSecond() {}
}
