/*
 * Redraws the subsidy dialog's countdown on each tick. The tick value is subtracted from the
 * order's remainTime, and the rest is split into days, hours, minutes and seconds. Each part is
 * formatted through owner.formatTwoDigits. When no time is left, the dialog is dismissed.
 */
package com.allalix.hfs

import android.view.View
import android.widget.TextView
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxdnaui.dismissSafely
import com.allalix.yxrequest.lives.entity.OriginOrder

internal class SubsidyCountdownSubscriber(
    private val order: OriginOrder,
    private val tvDay: TextView,
    private val tvDayUnit: TextView,
    private val tvHour: TextView, private val tvMin: TextView,
    private val tvSecond: TextView,
    private val parent: SubsidyDialogInit,
    private val dialogView: CustomDialogView
) : YxSubscriber<Long>() {

    override fun call(t: Long) {
        // Ticks count elapsed seconds from 0, so l is the number of seconds left. For example,
        // remainTime 90000 at tick 0 gives l = 90000.
        val l = order.remainTime - t
        if (l > 0) {
            // 90000 / 86400 gives 1 day. When l is under one day, the day value and its unit are
            // hidden.
            val dayLeft = l / 86400L
            if (dayLeft > 0) {
                tvDay.text =
                    parent.owner.formatTwoDigits(dayLeft)
                tvDay.visibility = View.VISIBLE
                tvDayUnit.visibility = View.VISIBLE
            } else {
                tvDay.visibility = View.GONE
                tvDayUnit.visibility = View.GONE
            }
            // 90000 % 86400 leaves 3600 seconds, which shows as hour 01, minute 00, second 00.
            val l1 = l % 86400L
            tvHour.text = parent.owner.formatTwoDigits(
                l1 / 3600
            )
            val l2 = l1 % 3600L
            tvMin.text = parent.owner.formatTwoDigits(l2 / 60)
            tvSecond.text = parent.owner.formatTwoDigits(
                l2 % 60
            )
        } else {
            // This branch runs on the tick where t reaches remainTime, because l is then 0.
            dialogView.dialog.dismissSafely()
        }
    }
}
