/*
 * Binds stage evaluations to rows that show a name, a coloured answer deadline and a status
 * button, and sends button taps by status and screen orientation. For uncommitted items, portrait
 * opens the homework screen and landscape calls onItemClick. Other clickable statuses open a
 * report page, as an activity in portrait or as a WebViewFragment posted on RxBus in landscape.
 * One Date and two colour values are shared by all binds.
 */
package com.allalix.fudao.homework.evaluation

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.activity.DoHomeworkActivity
import com.allalix.fudao.util.HomeworkStyleHolder
import com.allalix.fudao.web.WebViewFragment
import com.allalix.fudao.web.WebViewLauncher
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StageEvaluation
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StageEvaluationStatusDef
import com.allalix.hfs.fudao.datasource.event.EvaluationEvent
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.span.buildSpans
import java.util.Date

class EvaluationAdapter(val onItemClick: (StageEvaluation) -> Unit) : BaseQuickAdapter<StageEvaluation, BaseViewHolder>(R.layout.item_evaluation) {
    override fun convert(holder: BaseViewHolder, o: StageEvaluation) {
        bindItem(holder, o)
    }

    /**
     * A single Date is reused by resetting its time on each bind instead of allocating one per
     * row.
     */
    private val mDate: Date by lazy { Date() }

    /**
     * The colour is looked up lazily on first use inside bindItem, so mContext is read only once
     * rows are being bound.
     */
    private val grayColor: Int by lazy { ContextCompat.getColor(mContext, R.color.c25) }
    private val yellowColor: Int by lazy { ContextCompat.getColor(mContext, R.color.y15) }

    private fun bindItem(holder: BaseViewHolder, item: StageEvaluation) {

        // 展示描述
        mDate.time = item.answerDeadline
        holder.setText(R.id.titleTv, item.name)
        // For example, a deadline of 5 March 14:30 formats as "03月05日14：30", with the full-width
        // colon from the pattern.
        val deadTime = mDate.toFormat("MM月dd日HH：mm")
        holder.setText(R.id.deadline, buildSpans {
            // Only "uncommitted" gets yellow; every other status, including unrecognised ones, is
            // gray.
            if (item.status == "uncommitted") {
                this.addForegroundColor(yellowColor) {
                    this.addText(deadTime)
                }
            } else {
                this.addForegroundColor(grayColor) {
                    this.addText(deadTime)
                }
            }

        })
        holder.getView<TextView>(R.id.gotoEvaluation).apply {
            text = StageEvaluationStatusDef.toStudentStatus(item.status)
            onClick {

                // This event is logged before the clickability check, so taps on non-clickable
                // statuses are counted too.
                BossLogCollector.logEvent("fx_jdcpym_ckbg_click")
                if (StageEvaluationStatusDef.isItemClickable(item.status)) {
                    if (item.status == "uncommitted") {
                        // The deadline is stored before the orientation branch, so it is set for
                        // both the portrait screen and the callback path.
                        HomeworkStyleHolder.time = item.answerDeadline
                        if (mContext.isPortrait()) {
                            DoHomeworkActivity.startStageEvaluation(this.context, item.id)
                        } else {
                            onItemClick.invoke(item)
                        }
                    } else {
                        if (mContext.isPortrait()) {

                            val intent = WebViewLauncher.createIntent(mContext, GlobalConfig.fudaoBaseUrl, "测评报告",
                                    "/phase.html#/report?stageEvaluationId=${item.id}&mobile=true")
                            mContext.startActivity(intent)
                        } else {
                            // In landscape a report tap logs this second event in addition to the
                            // one above.
                            BossLogCollector.logEvent("zycp_jdcp_ckbg_click")
                            // The fragment is not shown here. It is wrapped in an EvaluationEvent
                            // tagged "WebViewFragment" and posted on RxBus for a subscriber to
                            // display.
                            val messageFragment = WebViewFragment.newInstance("测评报告", GlobalConfig.fudaoBaseUrl, "/phase.html#/report?stageEvaluationId=${item.id}&mobile=true", true) as BaseFragment
                            RxBus.post(EvaluationEvent(messageFragment, "WebViewFragment"))
                        }
                    }
                }
            }
        }
    }
}
