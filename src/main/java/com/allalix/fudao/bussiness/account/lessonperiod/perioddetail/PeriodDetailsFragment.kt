/*
 * Shows the details of one lesson-period record. The fragment arguments supply an id, a fallback
 * remark and a record style. When the id is non-empty, it fetches the record through
 * AccountDataSource behind a progress indicator. It then fills itemLayout with a column of text
 * rows whose content depends on whether the record has periods, how many plans it has, its final
 * type and whether a teacher is attached. The remark field carries the argument value until the
 * fetched detail needs a fallback name.
 */
package com.allalix.fudao.bussiness.account.lessonperiod.perioddetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.github.salomonbrys.kodein.instance
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.subscribeHfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FinalPeriodRecordStyle
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderDiscountType
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodLevel
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRecordDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRecordStyle
import com.allalix.hfs.fudao.datasource.di.fudaoKodein
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.extensions.domain.format
import com.allalix.hfs.fudao.extensions.domain.formatMoney
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment

import kotlinx.android.synthetic.main.fragment_period_record_detail.*

import java.util.Date

class PeriodDetailsFragment : BaseFragment() {

    /**
     * Resolved from the Kodein container when the fragment is constructed.
     */
    private val dataSource: AccountDataSource = fudaoKodein.instance()
    /**
     * Set from the arguments before loading starts, and used as the last fallback name when the
     * record has neither a name nor a remark.
     */
    private var remark = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_period_record_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val backIv = yxTitlebar.leftIconView
        // When nested inside a parent fragment, pops the parent's child back stack so only this
        // page is removed; otherwise it hands back handling to the activity.
        backIv.onClick {
            if (parentFragment != null) {
                parentFragment!!.childFragmentManager.popBackStack()
            } else {
                requireActivity().onBackPressed()
            }
        }
        val id = arguments?.getString("record_id") ?: ""
        remark = arguments?.getString("record_remark") ?: ""
        // A missing argument, or one of another type, falls back to COMMON because of the safe
        // cast.
        val style = arguments?.getSerializable("record_style") as? PeriodRecordStyle
                ?: PeriodRecordStyle.COMMON
        // With no id, nothing is requested and the item list stays empty.
        if (id.isNotEmpty()) {
            loadPeriodDetails(id, style)
        }
    }

    private fun loadPeriodDetails(id: String, style: PeriodRecordStyle) {
        showProgress()
        // The progress indicator is dismissed only in onComplete, and a fail result shows its msg
        // as a toast.
        dataSource.getPeriodRecordDetail(id, style).subscribeHfsResult(onComplete = {
            dismissProgress()
        }, onNext = {
            showRecordDetail(it)
        }, onError = {
        }, onFail = {
            toast(it.msg)
        })
    }

    private fun showRecordDetail(result: PeriodRecordDetail) {
        nameTv.text = result.name ?: result.remark ?: remark
        // Takes the first REWARD_FOR_GIFT discount only; it adds a gift suffix to the count row.
        val discount = result.discounts.find {
            it.type == OrderDiscountType.REWARD_FOR_GIFT
        }
        // Without periods, the gifted amount is subtracted from the total: amount 12 with a
        // 2-period gift shows 10, followed by the gift suffix for the other 2.
        if (result.periods == null || result.periods.isEmpty()) {
            val total =
                    if (discount != null) result.amount - discount.period else result.amount
            var totalStr = StringBuilder().append("课时数量：${total.toInt()}")
                    .append(if (discount == null) "" else "，另赠送${discount.period}${discount.level.levelText()}课时")
            itemLayout.addView(createInfoItem(totalStr.toString()))
            itemLayout.addView(
                    createInfoItem("生成时间：${Date(result.time).format("yyyy年MM月dd日 HH:mm")}")
            )
        } else {
            // With periods, the count is the plain sum of all levels, and the gift is only
            // appended, not subtracted.
            var totalStr = StringBuilder().append("课时数量：${countPeriods(result.periods)}")
                    .append(if (discount == null) "" else "，另赠送${discount.period}${discount.level.levelText()}课时")
            // More than one plan shows only the first plan's grade; the level row uses the first
            // period's level, or a bound label when that level is null.
            if (result.plans.isNotEmpty() && result.plans.size > 1) {
                itemLayout.addView(createInfoItem("年      级：${result.plans[0].grade}"))
                itemLayout.addView(createInfoItem("课时等级：${result.periods[0].level?.levelText() ?: "绑定课时"}"))
                itemLayout.addView(createInfoItem(totalStr.toString()))
                itemLayout.addView(createInfoItem("支付金额：${result.money.formatMoney()}元"))
                itemLayout.addView(createInfoItem("购买时间：${Date(result.time).format("yyyy年MM月dd日 HH:mm")}"))
            } else if (result.plans.isNotEmpty() && result.plans.size == 1) {
                // A single plan is summarised by its subject, grade and semester on one row.
                itemLayout.addView(createInfoItem("基础信息：${result.plans[0].subject} ${result.plans[0].grade} ${result.plans[0].semester}"))
                itemLayout.addView(createInfoItem("课时等级：${result.periods[0].level?.levelText() ?: "绑定课时"}"))
                itemLayout.addView(createInfoItem(totalStr.toString()))
                itemLayout.addView(createInfoItem("支付金额：${result.money.formatMoney()}元"))
                itemLayout.addView(createInfoItem("购买时间：${Date(result.time).format("yyyy年MM月dd日 HH:mm")}"))
            } else if (result.type == FinalPeriodRecordStyle.SCP
                    || result.type == FinalPeriodRecordStyle.GROUP_OPERATE_SCP) {
                // SCP and GROUP_OPERATE_SCP records list every level with its own count instead of
                // only the first.
                itemLayout.addView(createInfoItem("课时等级：${describePeriodLevels(result.periods)}"))
                itemLayout.addView(createInfoItem(totalStr.toString()))
                itemLayout.addView(createInfoItem("支付金额：${result.money.formatMoney()}元"))
                itemLayout.addView(createInfoItem("购买时间：${Date(result.time).format("yyyy年MM月dd日 HH:mm")}"))
            } else if (result.teacherInfo != null) {
                // Tested only after the plan and SCP checks fail, so a record with plans never
                // reaches the teacher row.
                itemLayout.addView(createInfoItem(totalStr.toString()))
                itemLayout.addView(createInfoItem("上课老师：${result.teacherInfo?.name}"))
                itemLayout.addView(
                        createInfoItem("生成时间：${Date(result.time).format("yyyy年MM月dd日 HH:mm")}")
                )
            } else if (result.type == FinalPeriodRecordStyle.UPGRADE) {
                // Upgrade records relabel the amount and time rows as upgrade values and name the
                // target package by the first period's level.
                itemLayout.addView(createInfoItem("升级课时包：${result.periods[0].level?.levelText() ?: "绑定"}课时包"))
                itemLayout.addView(createInfoItem(totalStr.toString()))
                itemLayout.addView(createInfoItem("升级金额：${result.money.formatMoney()}元"))
                itemLayout.addView(createInfoItem("升级时间：${Date(result.time).format("yyyy年MM月dd日 HH:mm")}"))
            } else {
                // Any remaining record shows only the count and the creation time.
                itemLayout.addView(createInfoItem(totalStr.toString()))
                itemLayout.addView(
                        createInfoItem("生成时间：${Date(result.time).format("yyyy年MM月dd日 HH:mm")}")
                )
            }
        }
    }

    /**
     * Each level becomes its level text, count and unit followed by a space, and the final space
     * is deleted: levels with 3 and 5 periods give "…3课时 …5课时".
     */
    private fun describePeriodLevels(levels: List<PeriodLevel>): String {
        val buffer = StringBuffer()
        for (level in levels) {
            buffer.append("${level.level?.levelText() ?: "绑定"}${level.period}课时 ")
        }
        buffer.deleteCharAt(buffer.length - 1)
        return buffer.toString()
    }

    // Total number of periods over all levels
    private fun countPeriods(levels: List<PeriodLevel>): Int {
        var count = 0
        for (level in levels) {
            // Periods of 3 and 5 give a total of 8.
            count += level.period
        }
        return count
    }

    private fun createInfoItem(info: String): TextView {
        // Inflated against itemLayout for its layout params but not attached, so callers add it
        // themselves; the cast requires the row layout's root to be a TextView.
        return (layoutInflater.inflate(R.layout.view_period_record_item, itemLayout, false) as TextView).apply {
            text = info
        }
    }
}
