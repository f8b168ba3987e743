/*
 * Shows the credit-earning tasks that UserDataSource returns in a RecyclerView, with headers and a
 * footer picked from the "showDesc" argument, the device type and a stored flag. onViewCreated
 * builds the adapter and adds its headers and footer before it subscribes to getCreditTasks. Each
 * result is appended to the adapter, and the subscription is added to compositeDisposable(). Each
 * row's help icon opens a rules dialog. A description that contains "[insert-table]" is split
 * around that marker and shown by percentDialog with a reward table between the two text parts.
 */
package com.allalix.fudao.fudao.gcenter

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.bussiness.globletools.showCreditGoodsCenter
import com.allalix.fudao.fudao.gcenter.adapter.WeekRankAdapter
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditTask
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.yxdnaui.NewDialog
import com.allalix.yxdnaui.newDialog1b
import com.allalix.yxsp.YxSP
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_earn_credit.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Route(path = "/fd_lesson/creditTaskFragment")
class EarnCreditFragment : BaseFragment() {

    private lateinit var adapter: TaskAdapter
    /**
     * Computed once when the fragment is constructed, and compared by identity against the enum
     * constant.
     */
    private val isHfsPhone = lateInitKodein.direct.instance<AppInfo>().deviceType === DeviceType.ANDROID_HFS_PHONE
    val yxSp = lateInitKodein.direct.instance<YxSP>()
    /**
     * YxSP key for the description header's flag; a missing value reads as true, so the header
     * shows until the user closes it.
     */
    val taskDescKey = "fuda0_hfs_credit_task_desc"
    private val userDataSource: UserDataSource by lazy { lateInitKodein.direct.instance<UserDataSource>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_earn_credit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        taskList.layoutManager = LinearLayoutManager(context)
        val taskAdapter = TaskAdapter()
        taskAdapter.bindToRecyclerView(taskList)
        // Both missing arguments and a missing "showDesc" entry give true. When it is false, the
        // banner header replaces the description header.
        val showDesc = arguments?.getBoolean("showDesc", true) ?: true
        if (!showDesc) {
            addBannerHeader(taskAdapter)
        }
        // The description header appears only when all three hold: an HFS phone, the stored flag
        // not yet cleared, and showDesc true. Headers stack in the order they are added, so the
        // banner or the description always sits above the invite-friend header.
        if (isHfsPhone && yxSp.getBoolean(taskDescKey, true)) {
            if (showDesc) {
                taskDetailHeader(taskAdapter)
            }
        }
        inviteFriendHeader(taskAdapter)
        if (isHfsPhone) {
            moreTaskFooter(taskAdapter)
        }
        // The lateinit field must be assigned before the subscription, because the success
        // callback below reads it.
        adapter = taskAdapter
        showProgress()
        userDataSource.getCreditTasks()
                .fdUiSubscribeBy(
                        onError = {
                            dismissProgress()
                            toast("获取任务列表失败")
                        },
                        onComplete = { dismissProgress() },
                        onFail = {
                            toast("获取任务列表失败")
                        }
                ) {
                    // addData appends, so each emission adds rows below the ones already shown.
                    adapter.addData(it)
                }
                .addTo(compositeDisposable())

    }

    private fun addBannerHeader(adapter: TaskAdapter) {
        adapter.addHeaderView(LayoutInflater.from(taskList.context).inflate(R.layout.header_fudao_task_banner, taskList, false))
    }

    private fun moreTaskFooter(adapter: TaskAdapter) {
        val footer = LayoutInflater.from(taskList.context).inflate(R.layout.footer_more_hfs_task, taskList, false)
        footer.onClick {
            // 打开积分兑好物页面页面
            showCreditGoodsCenter(requireActivity())
        }
        adapter.addFooterView(footer)
    }

    private fun inviteFriendHeader(adapter: TaskAdapter) {
        val header = LayoutInflater.from(taskList.context).inflate(R.layout.header_invite_friend, taskList, false)
        header.onClick {
            // todo 对接邀请好友流程
            toast("正在建设中，敬请期待")
        }
        adapter.addHeaderView(header)
    }

    private fun taskDetailHeader(adapter: TaskAdapter) {
        val header = LayoutInflater.from(taskList.context).inflate(R.layout.header_fudao_task_desc, taskList, false)
        header.findViewById<View>(R.id.close).onClick {
            yxSp.putBoolean(taskDescKey, false)
            adapter.removeHeaderView(header)
        }
        adapter.addHeaderView(header)
    }

    inner class TaskAdapter : BaseQuickAdapter<CreditTask, BaseViewHolder>(R.layout.item_credit_task) {
        override fun convert(helper: BaseViewHolder, item: CreditTask) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: CreditTask) {
            helper.setText(R.id.title, item.taskName)
            val help = helper.getView<View>(R.id.help)
            help.onClick {
                // For example, "A[insert-table]B" splits into ["A", "B"], which percentDialog
                // shows as the prefix and suffix. Only the first two parts are read.
                val dialog = if (item.description.contains("[insert-table]")) {
                    val strs = item.description.split("[insert-table]")
                    percentDialog(strs, item)
                } else {
                    newDialog1b {
                        setDialogTitle("规则说明")
                        val view = LayoutInflater.from(context).inflate(R.layout.dialog_content_week_rank, null, false) as TextView
                        view.text = item.description
                        setContentView(view)
                    }
                }
                dialog.show()
            }
            helper.setText(R.id.total, "累积获得" + item.credit + "学分")
            helper.setText(R.id.briefIntro, item.briefIntro)
        }
    }

    /**
     * Builds a dialog with the prefix text, then a rank-to-reward table, then the suffix text. The
     * table rows are the label pair followed by one row per rewardNum entry.
     */
    fun percentDialog(strs: List<String>, task: CreditTask): NewDialog =
            newDialog1b {
                setDialogTitle("规则说明")
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_help_with_reward, null, false)
                view.findViewById<TextView>(R.id.prefix).text = strs[0]
                view.findViewById<TextView>(R.id.suffix).text = strs[1]
                val table = view.findViewById<RecyclerView>(R.id.table)
                table.layoutManager = LinearLayoutManager(table.context)
                val rowAdapter = WeekRankAdapter()
                val list = mutableListOf<Pair<String, String>>()
                // This fixed label pair is always the first row, and it is the only row when
                // rewardNum is null.
                list.add("排名百分比" to "奖励学分")
                val rewardNum = task.rewardNum
                if (rewardNum != null) {
                    // Rows are listed from the highest maxRank down.
                    val sorted = rewardNum.sortedByDescending { it.maxRank }
                    val map = sorted.map {
                        val max = it.maxRank
                        val min = it.minRank
                        // A bound is left out when it sits at the edge of the range: min 0 or max
                        // 100. For example, min 10 and max 30 give "≥10%且<30%", min 0 and max 10
                        // give "<10%", min 50 and max 100 give "≥50%", and min 0 with max 100
                        // gives an empty label.
                        var key = if (min != 0) "≥${min}%" else ""
                        if (min != 0 && max != 100) {
                            key += "且"
                        }
                        key += if (max != 100) "<${max}%" else ""
                        key to "${it.num}"
                    }
                    list.addAll(map)
                }
                rowAdapter.addData(list)
                table.adapter = rowAdapter
                // The button text means "Got it", and it is the only button added.
                positiveButton("我知道了", true)
                setContentView(view)
            }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
