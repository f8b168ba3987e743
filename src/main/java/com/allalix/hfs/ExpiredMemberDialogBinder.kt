/*
 * Fills a CustomDialogView with the expired-membership renewal layout when the binder is invoked
 * as the dialog's setup function. The constructor captures every display value and both callbacks.
 * invoke inflates the layout, sets it as content, looks up its views, and writes text, images,
 * prices and visibility into them. Each button runs its callback and then dismisses the dialog.
 */
package com.allalix.hfs

import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.allalix.hfs.base.BaseActivity
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.click
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxdnaui.dismissSafely

/**
 * Prices are Float and pass through CommonUtils.getDisplayString before display, while upScore,
 * upScoreText and upScoreDesc are shown as given.
 */
internal class ExpiredMemberDialogBinder(
    private val activity: BaseActivity,
    private val order: V2WaitPayOrder,
    private val isFirst: Boolean,
    private val upScore: String,
    private val upScoreText: String,
    private val upScoreDesc: String,
    private val discount: Float,
    private val goodsName: String,
    private val originPrice: Float,
    private val nowPrice: Float,
    private val clickClose: () -> Unit,
    private val clickRenew: () -> Unit,
) : (CustomDialogView) -> Unit {
    override fun invoke(dialogView: CustomDialogView) {
        val dialog = dialogView.dialog
        // Taps outside do not close the dialog, so the close icon and renew button are its
        // on-screen exits.
        dialog.setCanceledOnTouchOutside(false)
        // Inflated without a parent; setContentView must run before the lookups below, which
        // search the dialog view for these IDs.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_expired_member_year, null, false)
        dialogView.setContentView(contentView)

        val ivTitle = dialogView.findViewById<ImageView>(R.id.ivTitle)
        val tvUpScore = dialogView.findViewById<TextView>(R.id.tvUpScore)
        val llUpScore = dialogView.findViewById<LinearLayout>(R.id.llUpScore)
        val tvUpName = dialogView.findViewById<TextView>(R.id.tvUpName)
        val tvScoreDesc = dialogView.findViewById<TextView>(R.id.tvScoreDesc)
        val tvDiscount = dialogView.findViewById<TextView>(R.id.tvDiscount)
        val tvGoodsName = dialogView.findViewById<TextView>(R.id.tvGoodsName)
        val tvPriceOrigin = dialogView.findViewById<TextView>(R.id.tvPriceOrigin)
        val tvPriceNow = dialogView.findViewById<TextView>(R.id.tvPriceNow)
        val ivClose = dialogView.findViewById<ImageView>(R.id.ivClose)
        val ivBtn = dialogView.findViewById<TextView>(R.id.ivBtn)
        // The title image is the only element that depends on isFirst.
        if (isFirst) {
            ivTitle.setImageResource(R.drawable.icon_expired_member_yearly_title_create)
        } else {
            ivTitle.setImageResource(R.drawable.icon_expired_member_yearly_title_unlock)
        }
        // An empty upScore hides the whole score row, so upScoreText is only shown next to a
        // non-empty score.
        if (upScore.isNotEmpty()) {
            llUpScore.visibility = View.VISIBLE
            tvUpScore.text = upScore
            tvUpName.text = upScoreText
        } else {
            llUpScore.visibility = View.GONE
        }
        tvScoreDesc.text = upScoreDesc
        // The discount line is always filled here, even when discount is zero.
        tvDiscount.text = "立减￥" + CommonUtils.getDisplayString(discount)
        tvGoodsName.text = "限" + goodsName
        val oOrder = CommonUtils.getDisplayString(originPrice)
        tvPriceOrigin.text = order.buildOriginalPriceSpan(oOrder)
        tvPriceNow.text = CommonUtils.getDisplayString(nowPrice)

        // Each button calls its callback before dismissing, so the callback runs while the dialog
        // is still showing.
        ivClose.click {
            clickClose.invoke()
            dialogView.dialog.dismissSafely()
        }
        ivBtn.click {
            clickRenew.invoke()
            dialogView.dialog.dismissSafely()
        }
        // Clears the background of the container's parent; the safe cast skips this when that
        // parent is not a ViewGroup.
        val container = dialogView.findViewById<FrameLayout>(R.id.container)
        (container.parent as? ViewGroup)?.background = ColorDrawable(ContextCompat.getColor(activity,
            R.color.transparent))
    }
}
