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

class AppointmentClass4PadFragment : BaseFragment(), AppointmentClassContract.View {

  override lateinit var presenter: AppointmentClassContract.Presenter

  private val cache: AppointmentClassCache by instance()

  private var period: Int? = null

  private var followInfo: FollowInfo? = null

  /**
   * Declared read-only but backed by an ArrayList; showCheckChangeDialog casts it back to clear
   * it, so it must stay an ArrayList.
   */
  private val selectedClasses: List<AppointmentClassInfo> = ArrayList()

  private var periodSelectPop: CommonSelectPop? = null

  private var selectedDate: Long = 0L

  private var plan: Plan? = null

  /**
   * Must be assigned before showCheckInfo or refreshData run, or reading it throws.
   */
  private lateinit var currentTeacher: TeacherInfo

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.appointment_fragment_appointment_class4pad, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    contactTv.setOnClickListener {
      if (followInfo == null) {
        toast("暂无跟进人信息")
        return@setOnClickListener
      }
      dialog1a {
        setCancelable(false)
        setDialogTitle("约课提醒")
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

  fun showCallDialog() {
    dialog1a {
      setDialogTitle("联系学习顾问")
      // Unlike the contact button, this does not check for null, so callers must ensure followInfo
      // is set.
      val phoneNum = if (TextUtils.isEmpty(followInfo!!.phone)) "4000-123-456" else followInfo!!.phone
      setContent("如有约课疑问，请联系您的学习顾问" + phoneNum)
      positiveButton("呼叫") {
        callPhone(phoneNum)
      }
      negativeButton("取消") {
      }
    }.show()
  }

  fun showAppointmentClassRule(ruleView: View) {
    dialog1a {
      setDialogTitle("用户自主约课规则")
      setContentView(ruleView)
      positiveButton("同意") {
        this@dialog1a.dialog.dismiss()
        // The presenter is told only while the fragment is attached; the picker still opens.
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
          // On the period path, type and periodSelectPop must be non-null here or the !! throws.
          periodSelectPop!!.selectItem(type!!)
          periodCb.text = PeriodTypeDef.parseMsg(type)
          period = type
          // Reloads the teacher's classes for the new period on the date already chosen.
          refreshData(selectedDate)
        }
      }
      negativeButton {
        if (isTeacher) {
          // Declining unchecks the toggle so it matches the unchanged selection.
          subject_and_teacherCb.isChecked = false
        } else {
          periodCb.isChecked = false
        }
      }
    }.show()
  }

  fun showCheckInfo() {
    dialog1a {
      setContent(getAppointmentClassInfoDes())
      positiveButton {
        presenter.appointmentClasses(currentTeacher.id, selectedClasses, plan?.planId)
      }
    }.show()
  }

  private fun getAppointmentClassInfoDes(): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    // Sorts a copy by begin, one formatted line per class; sorting is stable, so equal times keep
    // their order.
    return selectedClasses
        .sortedWith(Comparator { o1, o2 -> o1.begin.compareTo(o2.begin) })
        .joinToString("\n") { format.format(it.begin) }
  }

  fun autoDismiss(dialog: NoTitleDialogWithAutoDismiss) {
    // Posts to the main looper and dismisses after 2000 ms, whether or not the fragment is still
    // shown.
    Handler(Looper.getMainLooper()).postDelayed({ dialog.dismissDialog() }, 2000L)
  }

  private fun selectSubjectAndTeacher() {
    // Simulates a tap so the checkbox's own click listener opens the picker.
    subject_and_teacherCb.performClick()
  }

  private fun refreshData(date: Long) {
    presenter.loadTeacherClasses(currentTeacher.id, period, date)
  }

  private fun callPhone(phoneNum: String) {
    // ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum")))
  }
}
