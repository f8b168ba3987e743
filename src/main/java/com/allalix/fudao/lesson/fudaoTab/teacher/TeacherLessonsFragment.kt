/*
 * Shows a teacher's lessons for today in a pull-to-refresh list, with loading handed to a
 * presenter created in onCreate. onActivityCreated wires the refresh listener, the refresh
 * wrapper, and the list adapter with its text header and empty page. The contract methods
 * showTodayLessons and showEmptyTodayLessons then replace the data and add or remove the header.
 * Tapping a phone number asks for confirmation and places a call once the permission check passes,
 * and tapping the message button opens a chat. Lessons reload on resume and whenever the fragment
 * is shown again, but only while the cached user is not verified.
 */
package com.allalix.fudao.lesson.fudaoTab.teacher

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.api.message.MessageApi
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.curriculum.teacher.TeacherCurriculumAdapter
import com.allalix.fudao.page.AfdPage1A
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxdnaui.afdDialog1a

import kotlinx.android.synthetic.main.fragment_lessons.*
import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Description:老师课程Fragment
 */
@Route(path = "/fd_lesson/lessonsFragment")
class TeacherLessonsFragment : BaseFragment(), TeacherLessonsContract.View {

    /**
     * Assigned in onCreate, so it exists before onActivityCreated registers the refresh listener
     * that uses it.
     */
    override lateinit var presenter: TeacherLessonsContract.Presenter
    override lateinit var refreshDelegate: RefreshDelegate
    /**
     * Built once and reused, so the same header view is attached while lessons exist and detached
     * when the list is empty.
     */
    lateinit var headRv: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = TeacherLessonsPresenter(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lessons, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshLayout.setOnRefreshListener {
            presenter.refreshLessons(true)
        }
        // This lateinit field is set only here, so reading it before onActivityCreated throws.
        refreshDelegate = RefreshWrapper(refreshLayout)
        today_lessonsRv.layoutManager = LinearLayoutManager(today_lessonsRv.context)

        headRv = TextView(activity).apply {
            text = "今日课程"
            setTextColor(ContextCompat.getColor(requireActivity(), R.color.r08))
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // dip converts 45 and 14 density-independent pixels into device pixels for the header
            // height and side padding.
            height = requireActivity().dip(45)
            val dip14 = requireActivity().dip(14)
            setPadding(dip14, 0, dip14, 0)
        }
        adapter = TeacherCurriculumAdapter(true).apply {
            bindToRecyclerView(today_lessonsRv)
            setOnItemChildClickListener { _, view, position ->

                val item = getItem(position) ?: return@setOnItemChildClickListener
                val studentUsername = item.studentUsername
                val studentName = item.studentName
                when (view.id) {
                // 拨打电话
                    R.id.phoneNumTv1, R.id.phoneNumTv2 -> {
                        // The number is read from the tapped TextView's text, so whatever the
                        // adapter shows there is dialled.
                        val phoneNumber = (view as TextView).text.toString()
                        afdDialog1a(requireContext()) {

                            // With cancel disabled, the dialog closes only through a button, and
                            // the cancel button's handler is empty.
                            setCancelable(false)
                            setDialogTitle("提示")
                            setContent("是否拨打$phoneNumber")
                            positiveButton("拨打") {
                                callPhone(phoneNumber)
                            }
                            negativeButton("取消") {
                            }
                        }.display()

                    }
                // 私信
                    R.id.sendMessageTv -> {
                        openChat(studentUsername, studentName)
                    }
                }
            }
        }
        val emptyView = AfdPage1A(requireContext())
        emptyView.setContent("今日没有课~")
        emptyView.setHeadImageResource(R.drawable.review_img_jl)
        emptyView.setBackgroundResource(R.color.c01)
        adapter.emptyView = emptyView
    }

    /**
     * Declared after onActivityCreated but set there, so the show methods must not run before it.
     */
    lateinit var adapter: BaseQuickAdapter<TimeTableInfo, *>

    override fun onResume() {
        super.onResume()
        // The cache is looked up through Kodein on every resume, so a verified flag set elsewhere
        // stops further reloads.
        val isVerified = lateInitKodein.direct.instance<UserInfoCache>().isVerified
        if (!isVerified) {
            presenter.refreshLessons(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onResume is not called when a fragment is only shown or hidden, so this covers becoming
        // visible again under the same condition.
        if (!hidden && !lateInitKodein.direct.instance<UserInfoCache>().isVerified) {
            presenter.refreshLessons(true)
        }
    }


    override fun showTodayLessons(lessons: List<TimeTableInfo>) {
        adapter.setHeaderView(headRv)
        adapter.setNewData(lessons)
    }

    override fun showEmptyTodayLessons() {
        adapter.removeHeaderView(headRv)
        adapter.setNewData(listOf())
    }

    private fun openChat(username: String, realName: String) {
        // The message module is told to prepare the chat before the chat screen is routed to with
        // the username and real name.
        ARouter.getInstance().navigation(MessageApi::class.java).prepareChat(username)
        ARouter.getInstance().build(
                "/fd_message/chatActivity"
        ).withString("username", username)
                .withString("realname", realName).navigation()
    }


    @SuppressLint("CheckResult")
    private fun callPhone(phoneNumber: String) {
        // The call intent is started only inside the check callback for CALL_PHONE.
        GranterUtils.create(requireActivity())
                .withPermissions(
                        Manifest.permission.CALL_PHONE
                ).check {
                    // ACTION_CALL with a tel URI places the call directly rather than opening the
                    // dialer, which is why CALL_PHONE is requested.
                    val uri = Uri.parse("tel:$phoneNumber")
                    val it = Intent(Intent.ACTION_CALL, uri)
                    startActivity(it)
                }

    }

    /**
     * Only the base cleanup runs here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
