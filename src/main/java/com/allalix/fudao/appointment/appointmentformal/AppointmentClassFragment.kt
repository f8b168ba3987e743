/*
 * Runs the class-booking screen: it builds its own arguments bundle, reads the plan and image URL
 * back from it, and fills in the hooks the base booking fragment calls, such as the teacher
 * intent, the cache, the slots and the dialogs. The presenter delivers a Model through getData
 * into updateData, which shows the coach notice and the follow-up adviser's contact. Chosen
 * classes live in selectedClasses and are drawn into fl_class_infos by updateClassInfoFL, which
 * also rebuilds the used slot array that getTeacherIntent forwards. Changing teacher or period
 * goes through a confirm dialog that first empties both the local list and the cache.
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
import com.allalix.hfs.fudao.extensions.realScreenHeight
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

class AppointmentClassFragment : AppointmentBaseClassFragment<AppointmentClassContract.Presenter>(), AppointmentClassContract.AppointmentClassView {
    /**
     * 当前正在选择的老师
     */
    private lateinit var currentTeacher: Teacher


    //已经选过的老师cache
    private val appointmentClassCache: AppointmentClassCache by instance()
    /**
     * Forwarded unchanged to AppointmentTeacherActivity.genIntent; nothing in this class assigns
     * it.
     */
    private var salesId: Int? = null
    /**
     * Set only in updateClassInfoFL; getTeacherIntent reads it, so calling that first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var used: Array<Int>
    /**
     * Lazy read from the arguments; false when there are no arguments or the key is absent.
     */
    private val isOpen: Boolean by lazy { arguments?.getBoolean(APPOINTMENT_STATUS) ?: false }
    private var plan: Plan? = null
    private val imageUrl by lazy { arguments?.getString(IMAGE_URL) }
    private val planId by lazy { arguments?.getString(PLAN_ID) }

    private var followInfo: FollowInfo? = null
    /**
     * Starts as an ArrayList because showCheckChangeDialog casts it to ArrayList to clear it in
     * place; another List type here would make that cast fail.
     */
    private var selectedClasses: List<AppointmentClassInfo>? = ArrayList()
    private var periodSelectPop: CommonSelectPop<Int>? = null
    /**
     * Null until the user confirms a period change; passed to presenter.getData on each refresh.
     */
    private var currentPeriodType: Int? = null
    /**
     * Last time given to refreshData, reused when a period change triggers a reload.
     */
    private var currentTime: Long = 0L


    companion object {
        const val APPOINTMENT_STATUS = "appointment_status"
        const val APP_PLAN = "appointment_plan"
        const val PLAN_ID = "plan_id"
        const val IMAGE_URL = "imageUrl"


        /**
         * planPropertyString is stored only when non-null, under the base class key; plan goes in
         * as Serializable and is read back in onViewCreated.
         */
        fun getInstance(isOpen: Boolean, planId: String, plan: Plan?, planPropertyString: String?, imageUrl: String?): AppointmentBaseClassFragment<out AppointmentClassContract.Presenter> {
            return AppointmentClassFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(APPOINTMENT_STATUS, isOpen)
                    putString(PLAN_ID, planId)
                    putSerializable(APP_PLAN, plan)
                    putString(IMAGE_URL, imageUrl)
                    planPropertyString?.let {
                        putString(AppointmentBaseClassFragment.APP_PLAN_PROPERTY, planPropertyString)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast yields null when the key is missing or holds another type.
        plan = arguments?.getSerializable(APP_PLAN) as? Plan
        call_iv.setOnClickListener {
            // followInfo is set only by updateData once a model carries it, so a tap before that
            // just shows a toast.
            if (followInfo == null) {
                toast("暂无跟进人信息")
                return@setOnClickListener
            }
            dialog1a(this) {
                setCancelable(false)
                setDialogTitle("约课提醒")
                // A null or empty phone falls back to the fixed hotline number.
                val phoneNum = if (TextUtils.isEmpty(followInfo!!.phone)) {
                    "4000-000-000"
                } else {
                    followInfo!!.phone
                }
                setContent("如果有约课疑问，请联系您的学习顾问：$phoneNum")
                positiveButton("拨打") {
                    callPhone(phoneNum)
                }
            }.display()
        }
    }

    override fun getTeacherIntent(): Intent {
        // Assumes periodTv's selected item is a TimeChooseInfo; a null subject is sent as 0.
        val teacherIntent = AppointmentTeacherActivity.genIntent(requireActivity(), salesId, (periodTv.selectedItem as TimeChooseInfo).type.value, currentSubject
                ?: 0, planId, plan, planPropertyString, isOpen, used)
        teacherIntent.putExtra(AppointmentBaseClassFragment.IMAGE_URL, imageUrl)
        return teacherIntent
    }

    override fun getAppointmentClassCache(): AppointmentClassCache {
        return appointmentClassCache
    }

    override fun teacherCheckChange(contentString: String, isTeacher: Boolean, timeType: Int) {
        showCheckChangeDialog(contentString, isTeacher, timeType)
    }

    override fun updateTipsContent(tip: String, isOpen: Boolean) {
    }

    override fun updateData(model: AppointmentClassContract.Model) {
        super.updateData(model)
        // Once the cache holds any class, the label switches to the combined subject/teacher text
        // at 13sp.
        if (appointmentClassCache?.getAppointmentClasses()?.isNotEmpty() == true) {
            subject_and_teacherCb?.text = "科目/老师"
            subject_and_teacherCb?.textSize = 13f
        }
        // Tips change only when the model has teacherAreas; a null teacherAreas leaves them as
        // they were.
        model.teacherAreas?.let { teacherAreas ->
            if (TextUtils.isEmpty(model.coachNotice)) {
                tips.visibility = View.GONE
            } else {
                // 更新tips
                tips.text = model.coachNotice
                tips.isGone = false
            }
        }
        model.followInfo?.let { followInfo ->
            this.followInfo = followInfo
            // The call button appears only after follow info arrives, matching the null check in
            // the click handler.
            call_iv.visibility = View.VISIBLE

            followInfo.adviserPic?.also {
                adviserPic.loadImage(followInfo.adviserPic, placeholder = R.drawable.ic_adviserpic_default)
            }

        }
    }

    override fun getSubjectText(): String {
        return currentSubject?.let {
            it.name
        } ?: "未选有课科目"
    }

    override fun onSubmitClick() {
        // Does nothing when no class chips are shown.
        if (fl_class_infos.childCount == 0) return
        showCheckInfo()
    }

    override fun getData(model: AppointmentClassContract.Model) {
        updateData(model)
    }

    fun showCallDialog() {
        dialog1a(this) {
            setDialogTitle("联系学习顾问")
            // Same fallback as the first-line handler, but this path also tolerates a null
            // followInfo.
            var phoneNum = "4000-000-000"
            val info = followInfo
            if (info != null && !TextUtils.isEmpty(info.phone)) {
                phoneNum = info.phone
            }
            setContent("如有约课疑问，请联系您的学习顾问$phoneNum")
            positiveButton("呼叫") {
                callPhone(phoneNum)
            }
            negativeButton("取消") {
            }
        }.display()
    }

    /**
     * Confirming drops every chosen class, both here and in the cache, before opening teacher
     * choice or applying the new period, so old bookings never mix with the new choice. Cancelling
     * unchecks whichever toggle opened the dialog.
     */
    private fun showCheckChangeDialog(contentString: String, isTeacher: Boolean, type: Int?) {
        dialog1a(this) {
            setDialogTitle("约课提醒")
            setContent(contentString)
            setCancelable(false)
            positiveButton {
                (selectedClasses as ArrayList<AppointmentClassInfo>).clear()
                updateSelectedClasses()
                (appointmentClassCache.getAppointmentClasses() as ArrayList<AppointmentClassInfo>).clear()
                if (isTeacher) {
                    chooseTeacher()
                } else {
                    // In the period branch, type must be non-null.
                    periodSelectPop?.select(type!!)
                    periodCb.text = PeriodTypeDef.parseMsg(type)
                    currentPeriodType = type
                    // Reloads with the last stored time but the new period.
                    refreshData(currentTime)
                }
            }
            negativeButton {
                if (isTeacher) {
                    subject_and_teacherCb.isChecked = false
                } else {
                    periodCb.isChecked = false
                }
            }
        }.display()
    }

    /**
     * Shows the chosen classes sorted by start; confirming submits them with the plan id, or null
     * when no plan was passed.
     */
    private fun showCheckInfo() {
        dialog1a(this) {
            setContent(getAppointmentClassInfoDes(selectedClasses ?: emptyList()))
            positiveButton {
                // The teacher being booked is the one the booking cache holds as current.
                presenter.appointmentClass(appointmentClassCache.getCurrentTeacherInfo().id, selectedClasses, plan?.planId)
            }
        }.display()
    }

    /**
     * Agreeing records consent through the presenter and then opens teacher choice; refusing
     * finishes the host activity.
     */
    private fun showAppointmentClassRule(ruleView: View) {
        dialog1a(this) {
            setDialogTitle("用户自主约课规则")
            setContentView(ruleView)
            setCancelable(false)
            positiveButton("同意") {
                presenter.agreeAppointmentRule()
                chooseTeacher()
            }
            negativeButton("拒绝") {
                requireActivity().finish()
            }
        }.display()
    }

    private fun autoDismiss(dialog: NoTitleDialogWithAutoDismiss) {
        // Posted to the view's queue; does nothing when the view is already gone.
        view?.post { dialog.dismissDialog() }
    }

    // 按开始时间排序后生成课程描述
    private fun getAppointmentClassInfoDes(classInfos: List<AppointmentClassInfo>): String {
        // Sorts by begin, so classes starting at 3, 1 and 2 are listed 1, 2, 3, one per line.
        return classInfos.sortedWith(Comparator { info, other -> info.begin.compareTo(other.begin) })
                .joinToString("\n") { it.toString() }
    }

    private fun updateSelectedClasses() {
        updateClassInfoFL(fl_class_infos, selectedClasses ?: emptyList())
    }

    private fun chooseTeacher() {
        startActivity(getTeacherIntent())
    }

    /**
     * Stores the time first so a later period change can reload the same range.
     */
    private fun refreshData(time: Long) {
        currentTime = time
        presenter.getData(time, currentPeriodType)
    }

    private fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum")))
    }

    /**
     * Collects the slots of every class taught by teacherId. With A (teacher 5, slots 1 and 2), B
     * (teacher 7, slot 3) and C (teacher 5, slot 4), asking for 5 gives [1, 2, 4]; an empty list
     * gives an empty array.
     */
    private fun getUsed(used: List<AppointmentClassInfo>, teacherId: Int): Array<Int> {
        if (used.isNotEmpty()) {
            val list = arrayListOf<Int>()
            for (classInfo in used) {
                if (classInfo.teacherId == teacherId) {
                    for (time in classInfo.slots) {
                        list.add(time)
                    }
                }
            }
            return list.toTypedArray()
        }
        return arrayOf()
    }

    override fun updateClassInfoFL(fl: FlowLayout, appointmentClasses: List<AppointmentClassInfo>) {
        // Runs getUsed once per class and flattens the results, so for the example above used
        // becomes [1, 2, 4, 3, 1, 2, 4].
        this.used = appointmentClasses.map {
            getUsed(appointmentClasses, it.teacherId)
        }.flatMap { it.asList() }.toTypedArray()

        return super.updateClassInfoFL(fl, appointmentClasses)
    }

    /**
     * Asks the base class for all-day slots.
     */
    override fun getSlots() = PeriodTypeDef.ALL_DAY.value
}
