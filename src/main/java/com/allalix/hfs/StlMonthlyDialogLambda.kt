/*
 * Fills a monthly offer dialog when invoked with a CustomDialogView. It inflates the layout and
 * shows a reduce-amount text only when discount is nonzero. The state then picks the background
 * and the description: "expiring" builds a span from expiringDays, "expired" shows a fixed text,
 * and any other value, "active" included, uses the same background and hides the description. The
 * close and pay buttons each run their callback and then dismiss the dialog.
 */
package com.allalix.hfs

import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.allalix.hfs.base.BaseActivity
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.onDebounceClick
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxdnaui.dismissSafely

/**
 * expiringDays is passed as-is to buildExpiringSpan, and an empty string hides the description
 * instead. Outside touches are disabled below, so the dialog is left through its two buttons.
 */
class StlMonthlyDialogLambda(private val baseView: BaseActivity, private val order: V2WaitPayOrder, private val discount: Float, private val state: String, private val expiringDays: String, private val clickClose: () -> Unit, private val clickToPay: () -> Unit) : (CustomDialogView) -> Unit {
    override fun invoke(dialogView: CustomDialogView) {
        dialogView.dialog.setCanceledOnTouchOutside(false)
        dialogView.setContentView(LayoutInflater.from(baseView).inflate(R.layout.dialog_short_to_long_monthly, null, false))
        val ivDialogBg = dialogView.findViewById<ImageView>(R.id.ivDialogBg)
        val ivBtn = dialogView.findViewById<ImageView>(R.id.ivBtn)
        val tvDesc = dialogView.findViewById<TextView>(R.id.tvDesc)
        val tvDiscount = dialogView.findViewById<TextView>(R.id.tvDiscount)
        val ivClose = dialogView.findViewById<View>(R.id.ivClose)

        // Example: a discount of 10f becomes getDisplayString(10f) and is wrapped by
        // buildMaxReduceSpan. A discount of exactly 0f hides the text.
        if (discount != 0f) {
            tvDiscount.text = order.buildMaxReduceSpan(CommonUtils.getDisplayString(discount))
            tvDiscount.visibility = View.VISIBLE
        } else {
            tvDiscount.visibility = View.GONE
        }

        when (state) {
            "expiring" -> {
                ivDialogBg.setImageResource(R.drawable.dialog_stl_monthly_lin_bg)
                if (expiringDays.isNotEmpty()) {
                    tvDesc.visibility = View.VISIBLE
                    tvDesc.text = order.buildExpiringSpan(expiringDays)
                } else {
                    tvDesc.visibility = View.GONE
                }
            }
            "expired" -> {
                ivDialogBg.setImageResource(R.drawable.dialog_stl_monthly_guo_bg)
                tvDesc.visibility = View.VISIBLE
                // In this state the description is always shown with fixed text, whatever
                // expiringDays holds.
                tvDesc.text = "超值续费恢复权益"
            }
            "active" -> {
                ivDialogBg.setImageResource(R.drawable.dialog_stl_monthly_zai_bg)
                tvDesc.visibility = View.GONE
            }
            else -> {
                ivDialogBg.setImageResource(R.drawable.dialog_stl_monthly_zai_bg)
                tvDesc.visibility = View.GONE
            }
        }

        // The callback runs before the dismiss, while the dialog is still showing.
        ivClose.onDebounceClick {
            clickClose.invoke()
            dialogView.dialog.dismissSafely()
        }
        ivBtn.onDebounceClick {
            clickToPay.invoke()
            dialogView.dialog.dismissSafely()
        }
        // Make the background behind the dialog content transparent
        ((dialogView.findViewById<View>(R.id.container) as FrameLayout).parent as? ViewGroup)?.background = ColorDrawable(ContextCompat.getColor(baseView, R.color.transparent))
    }

}
