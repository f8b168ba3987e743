/*
 * Shows a student's growth summary (name, avatar, days of study, last week's class time and
 * percentile, available credit) above a list of credit tasks. onViewCreated fills the user fields,
 * attaches a TaskAdapter with a header layout to the list, then calls initData. initData starts
 * four independent subscriptions, all added to compositeDisposable; only the task list's onFinally
 * hides the progress indicator. A failed task load puts a retry page in the list header that calls
 * initData again. Follow info loaded here is kept in mFollowInfo and read later by the contact
 * dialog behind a clickable span; task help icons open rule dialogs, with percentDialog building a
 * reward table.
 */
package com.allalix.fudao.fudao.gcenter

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.fudao.gcenter.adapter.WeekRankAdapter
import com.allalix.fudao.glide.showCircleWithPlaceholder
import com.allalix.fudao.lesson.R
import com.allalix.fudao.page.AfdPage2A
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditTask
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxdnaui.NewDialog
import com.allalix.yxdnaui.dialog1a
import com.allalix.yxdnaui.dialog1b
import io.reactivex.rxkotlin.addTo
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.fragment_growth_center.*
import org.jetbrains.anko.support.v4.startActivity
import org.kodein.di.direct
import org.kodein.di.generic.instance

class GrowthCenterFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated, so initData and its error handler must not run before the view is
     * created.
     */
    private lateinit var adapter: TaskAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_growth_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Trial users get a fixed prompt in place of a name, and both the date line and the
        // class-time row are hidden.
        if (userInfo.isTrialUser) {
            nickName.text = "绑定学生方法请咨询客服"
            lessonPeriodRangeContainer.visibility = View.GONE
            dateGroup.visibility = View.GONE
        } else {
            nickName.text = userInfo.realName
            dateGroup.visibility = View.VISIBLE
        }
        avatar.showCircleWithPlaceholder(userInfo.getAvatarUrl(), R.drawable.default_avatar)
        taskList.layoutManager = LinearLayoutManager(context)

        adapter = TaskAdapter().apply {
            bindToRecyclerView(taskList)
            // Inflated against taskList without attaching, so the header takes RecyclerView layout
            // params; it sits above every task row.
            addHeaderView(LayoutInflater.from(taskList.context).inflate(R.layout.header_fudao_growth_center_top, taskList, false))
        }
        initData()
        availableCredit.onClick {
            BossLogCollector.logEvent("wd_fdczzx_kyxf_click")
            startActivity<CreditRecordActivity>()
        }
    }

    /**
     * Resolved from Kodein on first access, which is the trial-user check in onViewCreated.
     */
    private val userInfo: UserInfoCache by lazy { lateInitKodein.direct.instance<UserInfoCache>() }

    private val userDataSource: UserDataSource by lazy { lateInitKodein.direct.instance<UserDataSource>() }

    private val accountDataSource: AccountDataSource by lazy { lateInitKodein.direct.instance<AccountDataSource>() }

    /**
     * Can run more than once, because the retry header calls it again; each run re-subscribes all
     * four sources and shows progress until the task request finishes.
     */
    internal fun initData() {
        showProgress()

        userDataSource.getExtendStats()
            .fdUiSubscribeBy(
                onError = {},
                onNext = {
                    dateGroup.text = "已坚持学习${it.sumDayOfLearn}天"
                    if (it.prevWeekSumSessionTime > 0) {
                        // The range check also covers number 0, where 1..0 is empty, so no
                        // division by zero happens and the text keeps its layout default. Example:
                        // 5,400,000 ms gives 1.5 hours; rank 3 of 20 gives (1 - 0.15) * 100 = 85,
                        // shown as beating 85%.
                        if (it.rank in 1..it.number) {
                            // session time is in milliseconds, shown in hours
                            lessonPeriodRange.text = String.format(
                                "上周上课时长%s个小时，超过%d%%学生",
                                DecimalFormat("#.#").format(it.prevWeekSumSessionTime / 60.0f / 60 / 1000),
                                ((1 - it.rank.toFloat() / it.number) * 100).toInt()
                            )
                        }
                    } else {
                        // Shown when there was no class time last week; part of the sentence
                        // becomes a link to the contact dialog.
                        val spannableString = SpannableString("上周没有上课哦，快来联系老师安排上课吧~")
                        // Indices 10 to 18 (end exclusive) cover the eight characters asking the
                        // user to contact a teacher and arrange a class; the span colours them r01
                        // and opens showConnectDialog on tap.
                        spannableString.setSpan(object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = ContextCompat.getColor(requireContext(), R.color.r01)
                            }

                            override fun onClick(widget: View) {
                                showConnectDialog()
                            }
                        }, 10, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val spanned = SpannableStringBuilder()
                            .append(spannableString)
                        lessonPeriodRange.apply {
                            // Without LinkMovementMethod the TextView would not pass taps to the
                            // ClickableSpan.
                            movementMethod = LinkMovementMethod.getInstance()
                            text = spanned
                        }
                    }
                }
            ).addTo(compositeDisposable())

        // Only stores the result; if it has not arrived or failed, showConnectDialog falls back to
        // the customer service number.
        userDataSource.getFollowInfo()
            .fdUiSubscribeBy(
                onError = {},
                onNext = {
                    mFollowInfo = it
                }
            ).addTo(compositeDisposable())
        accountDataSource.getPaymentBrief()
            .fdUiSubscribeBy(
                onNext = {
                    availableCredit.text = it.credit.toString()
                }
            ).addTo(compositeDisposable())

        // This is the only request whose onFinally calls dismissProgress, so the progress
        // indicator tracks the task list alone.
        val creditTasksFlowable = userDataSource.getCreditTasks()
        creditTasksFlowable.fdUiSubscribeBy(
            onError = {
                toast("获取任务列表失败")
                if (mHeaderView == null) {
                    mHeaderView = AfdPage2A(requireContext()).apply {
                        onButtonClick {
                            initData()
                        }
                    }
                    adapter.removeHeaderView(mHeaderView)
                    // Posting defers the header insert until after the list's current layout pass.
                    taskList.post {
                        adapter.addHeaderView(mHeaderView)
                    }
                }
            },
            onFinally = {
                dismissProgress()
            },
            onNext = {
                mHeaderView?.let {
                    // On success the retry page is removed before the tasks are appended, so it
                    // never shows above real data.
                    adapter.removeHeaderView(it)
                }
                adapter.addData(it)
            }
        ).addTo(compositeDisposable())

    }

    /**
     * Written only by the getFollowInfo subscription and read only by showConnectDialog; null
     * until that request emits.
     */
    private var mFollowInfo: FollowInfo? = null

    private fun showConnectDialog() {
        // A missing follow record or type -1 means no assigned teacher, so the customer service
        // number is offered instead of the teacher's name and phone.
        if (null == mFollowInfo || mFollowInfo!!.type == -1) {
            dialog1a(requireContext()) {
                setCancelable(false)
                setDialogTitle("提示")
                setContent("请联系客服为您安排老师上课\n4000-000-000")
                positiveButton("拨打") {
                    callPhone("4000-000-000")
                }
            }.show()
        } else {
            dialog1a(requireContext()) {
                setCancelable(false)
                setDialogTitle("提示")
                setContent("请联系${mFollowInfo!!.name}老师，联系电话" + "\n${mFollowInfo!!.phone}")
                positiveButton("拨打") {
                    callPhone(mFollowInfo!!.phone)
                }
            }.show()
        }
    }

    /**
     * Holds the retry page created by the task list error handler, so the success path can remove
     * it from the adapter.
     */
    internal var mHeaderView: AfdPage2A? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner so that rows can reach the fragment's requireContext and percentDialog.
     */
    inner class TaskAdapter : BaseQuickAdapter<CreditTask, BaseViewHolder>(R.layout.item_credit_task_4_growth_center) {
        override fun convert(helper: BaseViewHolder, item: CreditTask) {
            bindTask(helper, item)
        }

        protected fun bindTask(helper: BaseViewHolder, item: CreditTask) {
            helper.setText(R.id.title, item.taskName)
            helper.getView<ImageView>(R.id.help).onClick {
                // descriptions with the table marker are shown together with the reward table
                val dialogView = if (item.description.contains("[insert-table]")) {
                    // "A[insert-table]B" splits into ["A", "B"]; percentDialog puts the first part
                    // above the table and the second below it, and any further parts are ignored.
                    val strs = item.description.split("[insert-table]")
                    percentDialog(strs, item)
                } else {
                    dialog1b(requireContext()) {
                        setDialogTitle("规则说明")
                        val contentView = LayoutInflater.from(context)
                            .inflate(
                                R.layout.dialog_content_week_rank,
                                null,
                                false
                            ) as TextView
                        contentView.text = item.description
                        setContentView(contentView)
                    }
                }
                dialogView.show()
            }
            // Shows the total credit earned from this task.
            helper.setText(R.id.total, "累积获得${item.credit}学分")
            helper.setText(R.id.briefIntro, item.briefIntro)
        }

    }


    /**
     * ACTION_CALL dials without asking, so it needs CALL_PHONE; the intent is started from the
     * check callback of GranterUtils for that permission.
     */
    internal fun callPhone(phoneNumber: String) {
        GranterUtils.create(requireActivity())
            .withPermissions(Manifest.permission.CALL_PHONE)
            .check {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
                startActivity(intent)
            }
    }

    /**
     * The first row of the table is the header pair; the rows after it come from task.rewardNum,
     * and a null rewardNum leaves only that header row.
     */
    internal fun percentDialog(strs: List<String>, task: CreditTask): NewDialog {
        return dialog1b(requireContext()) {
            setDialogTitle("规则说明")
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_help_with_reward, null, false).apply {
                findViewById<TextView>(R.id.prefix).text = strs[0]
                findViewById<TextView>(R.id.suffix).text = strs[1]
                findViewById<RecyclerView>(R.id.table).run {
                    layoutManager = LinearLayoutManager(context)
                    val topTitle = Pair("排名百分比", "奖励学分")
                    val adapter = WeekRankAdapter().apply {
                        val contents = arrayListOf<Pair<String, String>>().apply {
                            add(topTitle)
                            // Sorting by minRank descending puts the highest percentile band
                            // first.
                            addAll(task.rewardNum
                                ?.sortedByDescending { it.minRank }
                                ?.map { rewardNum ->
                                    val lessEqual = rewardNum.maxRank
                                    val moreEqual = rewardNum.minRank
                                    // Labels: minRank 10, maxRank 30 gives "≥10%且<30%"; minRank 0,
                                    // maxRank 10 gives "<10%"; minRank 90, maxRank 100 gives
                                    // "≥90%". A 0 lower bound or 100 upper bound drops that side
                                    // and the joining "且".
                                    Pair<String, String>(
                                        "${
                                        if (rewardNum.minRank != 0) "$moreEqual%".let {
                                            "≥$it"
                                        } else ""
                                        }${
                                        if (rewardNum.minRank == 0 || rewardNum.maxRank == 100) ""
                                        else "且"
                                        }${
                                        if (rewardNum.maxRank == 100) ""
                                        else "<$lessEqual%"
                                        }",
                                        "${rewardNum.num}"
                                    )
                                } ?: emptyList())
                        }
                        addData(contents)
                    }
                    // The qualifier is needed because the local val adapter shadows the
                    // RecyclerView's adapter property here.
                    this@run.adapter = adapter
                }
            }
            // Adds a single acknowledge button that closes the dialog; the table view goes in as
            // its content.
            confirmButton("我知道了", true)
            setContentView(view)
        }
    }

}
